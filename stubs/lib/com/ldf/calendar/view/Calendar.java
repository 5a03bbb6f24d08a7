// Stand-in for the ldf calendar library's Calendar view: only what the app calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.Map;

/**
 * One month page: six rows of seven day cells, each a copy of the renderer. A tap on a day of the
 * previous or next month first tells the listener to page there, then selects the day.
 */
public class Calendar extends LinearLayout {

    private final IDayRenderer[] cells = new IDayRenderer[42];
    private final boolean weekFromMonday;
    private CalendarDate seedDate;

    public Calendar(Context context, IDayRenderer renderer, boolean weekFromMonday, final OnSelectDateListener listener) {
        super(context);
        this.weekFromMonday = weekFromMonday;
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final IDayRenderer cell = renderer.copy();
                cells[row * 7 + col] = cell;
                View view = (View) cell;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CalendarDate date = ((DayView) cell).getDate();
                        int months = (date.getYear() - seedDate.getYear()) * 12 + date.getMonth() - seedDate.getMonth();
                        if (months != 0) listener.onSelectOtherMonth(months);
                        listener.onSelectDate(date);
                    }
                });
                week.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Shows the month of seed, with selected and the days in marks marked. */
    public void showDate(CalendarDate seed, CalendarDate selected, Map<String, String> marks) {
        seedDate = seed;
        CalendarDate[] days = seed.monthGrid(weekFromMonday);
        for (int i = 0; i < cells.length; i++) {
            String key = days[i].toString();
            cells[i].setDay(days[i], days[i].getMonth() == seed.getMonth(),
                    selected != null && key.equals(selected.toString()), marks.containsKey(key));
        }
    }
}
