// Stand-in for the EasyPopup library: only what the app calls.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by fluent calls and built by createPopup. While it shows, the window
 * behind it can be dimmed with a colour overlay.
 */
public class EasyPopup {

    private View contentView;
    private boolean focusAndOutsideEnable, backgroundDimEnable;
    private float dimValue;
    private int dimColor = Color.BLACK;
    private PopupWindow popupWindow;
    private ViewGroup dimRoot;
    private ColorDrawable dim;

    /** Everything the popup shows comes from its content view. */
    public EasyPopup(Context context) {
    }

    public EasyPopup setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public EasyPopup createPopup() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimRoot != null) dimRoot.getOverlay().remove(dim);
                dimRoot = null;
            }
        });
        return this;
    }

    /**
     * Shows the popup centred on the anchor, moved by x and y. The gravities are the library's
     * CENTER (0) in every call the app makes, and no other is supported.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(anchor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(anchor.getHeight(), View.MeasureSpec.AT_MOST));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (backgroundDimEnable && anchor.getRootView() instanceof ViewGroup) {
            dimRoot = (ViewGroup) anchor.getRootView();
            dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, dimRoot.getWidth(), dimRoot.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimRoot.getOverlay().add(dim);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + (anchor.getWidth() - contentView.getMeasuredWidth()) / 2 + x,
                location[1] + (anchor.getHeight() - contentView.getMeasuredHeight()) / 2 + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
