// Stand-in for the ldf calendar library's DayView: only what the app calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

/**
 * A day cell built from layoutResource. Subclasses draw the day in refreshContent from
 * getDate() and the states below, and give a new cell of their own kind in copy().
 */
public abstract class DayView extends FrameLayout implements IDayRenderer {

    protected Context context;
    protected int layoutResource;
    private CalendarDate date;
    private boolean currentMonth, selectedDay, marked;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void setDay(CalendarDate date, boolean currentMonth, boolean selected, boolean marked) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectedDay = selected;
        this.marked = marked;
        refreshContent();
    }

    public CalendarDate getDate() {
        return date;
    }

    /** False for the days of the previous and next month that fill the grid. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectedDay() {
        return selectedDay;
    }

    /** Whether the mark data given to the adapter has this day. */
    public boolean isMarked() {
        return marked;
    }

    public boolean isToday() {
        return date.toString().equals(new CalendarDate().toString());
    }
}
