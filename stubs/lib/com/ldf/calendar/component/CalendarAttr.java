// Stand-in for the ldf calendar library's CalendarAttr: only what the app calls.
package com.ldf.calendar.component;

public class CalendarAttr {

    /** Only the month calendar exists here. */
    public enum CalendarType {
        MONTH
    }

    /** The first column of the grid. */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
