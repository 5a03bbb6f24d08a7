// Stand-in for the CircleProgress library's ArcProgress: only what the app calls.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A 270 degree gauge: a grey track, a blue arc for progress out of 100, and "progress%" inside. */
public class ArcProgress extends View {

    /**
     * The maximum is fixed at 100 and the arc_ layout attributes, such as colours and max, are
     * ignored, unlike the library, which reads them from attrs.
     */
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
        rect.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#2A96FC"));
        canvas.drawArc(rect, 135, 270f * Math.max(0, Math.min(progress, MAX)) / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + size / 12, paint);
    }
}
