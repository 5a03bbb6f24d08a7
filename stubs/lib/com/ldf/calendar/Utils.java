// Stand-in for the ldf calendar library's Utils: only what the app calls.
package com.ldf.calendar;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
