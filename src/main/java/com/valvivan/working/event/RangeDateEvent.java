/*
 * Event carrying a list of calendar days tagged with a class-name string. Both values are set once
 * in the constructor.
 */
package com.valvivan.working.event;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class RangeDateEvent {
    public String targetClass;
    public List<CalendarDay> dates;

    public RangeDateEvent(String targetClass, List<CalendarDay> dates) {
        this.targetClass = targetClass;
        this.dates = dates;
    }
}
