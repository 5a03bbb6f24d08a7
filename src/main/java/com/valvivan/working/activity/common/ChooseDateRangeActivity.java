/*
 * Lets the user pick a date range on a month calendar and hands it back through EventBus instead
 * of an activity result. The caller names itself in the SOURCE_FROM extra. Two listeners keep
 * selectedDates in step with the calendar. The title bar's confirm action posts a RangeDateEvent
 * tagged with a class simple name chosen from that source, then finishes. A source matching none
 * of the four known names makes confirm do nothing, and the screen stays open.
 */
package com.valvivan.working.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.valvivan.working.R;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.search.SearchActivity;
import com.valvivan.working.activity.workOrder.WorkOrderListActivityFragment;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.event.RangeDateEvent;
import com.valvivan.working.fragment.ProjectsContainerFragment;
import com.valvivan.working.fragment.WorkOrderContainerFragment;
import com.valvivan.working.fragment.project.ProjectListFragment;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseDateRangeActivity extends BaseActivity {

    public static final String RESULT_KEY = "selectedDatas";

    /**
     * Intent extra key read in onCreate; its value is compared with the simple class names of the
     * screens that open this activity.
     */
    public static final String SOURCE_FROM = "Source";

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    /**
     * Null when the caller omits the extra; each equals check in the confirm action then fails, so
     * no event is posted.
     */
    String source;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Starts empty and is replaced wholesale by either calendar listener; whatever it holds at
     * confirm time is the list that gets posted.
     */
    List<CalendarDay> selectedDates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date_range);
        ButterKnife.bind(this);
        source = getIntent().getStringExtra(SOURCE_FROM);


        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("选择日期");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        // Maps the source to the name carried by the event. For example, source
        // "ProjectsContainerFragment" posts with "ProjectListFragment", and source
        // "WorkOrderContainerFragment" posts with "WorkOrderListActivityFragment". The other two
        // sources post their own name.
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                if (ProjectsContainerFragment.class.getSimpleName().equals(source))
                {
                    EventBus.getDefault().post(new RangeDateEvent(ProjectListFragment.class.getSimpleName(),selectedDates));
                    finish();
                }

                if (WorkOrderContainerFragment.class.getSimpleName().equals(source)) {
                    EventBus.getDefault().post(new RangeDateEvent(WorkOrderListActivityFragment.class.getSimpleName(),selectedDates));
                    finish();
                }

                if (ExtraManageActivity.class.getSimpleName().equals(source)) {
                    EventBus.getDefault().post(new RangeDateEvent(ExtraManageActivity.class.getSimpleName(),selectedDates));
                    finish();
                }

                // Only the search branch refuses an empty selection; the other three branches post
                // and finish even when no date was chosen.
                if (SearchActivity.class.getSimpleName().equals(source)) {
                    if (selectedDates == null || selectedDates.isEmpty())
                    {
                        ToastUtils.showShort("您还未选择始末日期");
                        return;
                    }

                    EventBus.getDefault().post(new RangeDateEvent(SearchActivity.class.getSimpleName(),selectedDates));
                    finish();
                }
            }
        });

        // In range mode, tapping two days selects both ends and every day between them, and the
        // whole span is reported to the range listener below.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        // Bounds the pages and days the user can reach to the two CalendarDay.from values, and
        // shows one month per page.
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(2017, 1, 1))
                .setMaximumDate(CalendarDay.from(2030, 12, 31))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                LogUtils.i("选择的日期-----" + dates.size());
                 // Keeps the full span the widget reported, so a range of 5 days gives a list of 5
                 // entries.
                 selectedDates = dates;
            }
        });
        // A tap that selects or clears a single day replaces an earlier range with what is shown.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Reads the widget's whole current selection rather than just the tapped date, so
                // clearing the last day leaves an empty list that the search branch then rejects.
                selectedDates = new ArrayList<>(widget.getSelectedDates());
            }
        });
    }
}
