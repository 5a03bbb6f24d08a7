package com.valvivan.working.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.view.DayView;
import com.valvivan.working.R;

/**
 * A day cell of the plan calendar: the day number in a blue circle when selected, blue for today,
 * grey for the days of the neighbouring months, and a red dot under days that have plans.
 */
public class CustomDayView extends DayView {

    private final TextView dateTv;
    private final View marker;
    private final GradientDrawable selectedBg = new GradientDrawable();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date);
        marker = findViewById(R.id.marker);
        selectedBg.setShape(GradientDrawable.OVAL);
        selectedBg.setColor(Color.parseColor("#2A96FC"));
    }

    @Override
    public void refreshContent() {
        dateTv.setText(String.valueOf(getDate().getDay()));
        if (isSelectedDay()) {
            dateTv.setBackground(selectedBg);
            dateTv.setTextColor(Color.WHITE);
        } else {
            dateTv.setBackground(null);
            dateTv.setTextColor(Color.parseColor(!isCurrentMonth() ? "#CCCCCC" : isToday() ? "#2A96FC" : "#333333"));
        }
        marker.setVisibility(isMarked() ? VISIBLE : INVISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
