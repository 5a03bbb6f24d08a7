// Stand-in for the ldf calendar library's CalendarDate: only what the app calls.
package com.ldf.calendar.model;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** A day; month counts from 1. toString gives "yyyy-M-d", the key of the mark data. */
public class CalendarDate {

    private int year;
    private int month;
    private int day;

    /** Today. */
    public CalendarDate() {
        this(new GregorianCalendar());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private CalendarDate(Calendar c) {
        this(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The first day of the month offset months from this one. */
    public CalendarDate modifyMonth(int offset) {
        return new CalendarDate(new GregorianCalendar(year, month - 1 + offset, 1));
    }

    /** The days of the six weeks that show this date's month, from the week's first day. */
    public CalendarDate[] monthGrid(boolean weekFromMonday) {
        Calendar c = new GregorianCalendar(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        if (weekFromMonday) lead = (lead + 6) % 7;
        c.add(Calendar.DAY_OF_MONTH, -lead);
        CalendarDate[] days = new CalendarDate[42];
        for (int i = 0; i < days.length; i++) {
            days[i] = new CalendarDate(c);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
