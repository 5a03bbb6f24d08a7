/*
 * Finds the title bar and calendar by id under a root view, assigns them to the activity's fields,
 * and nulls them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root, so it must run after setContentView.
 */
package com.valvivan.working.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ChooseDateRangeActivity_ViewBinding implements Unbinder {
    private ChooseDateRangeActivity target;

    @UiThread
    public ChooseDateRangeActivity_ViewBinding(ChooseDateRangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDateRangeActivity_ViewBinding(ChooseDateRangeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDateRangeActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.calendarView = null;
    }
}
