// Stand-in for the ldf calendar library's IDayRenderer: only what the app calls.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/** A day cell of the grid. Each cell is a copy of the renderer given to the adapter. */
public interface IDayRenderer {
    void refreshContent();

    IDayRenderer copy();

    /** Gives the cell its day and states, then refreshes it. */
    void setDay(CalendarDate date, boolean currentMonth, boolean selected, boolean marked);
}
