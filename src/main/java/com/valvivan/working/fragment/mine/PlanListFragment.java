/*
 * Shows a month calendar pager with the plans of the selected day listed below it.
 * initCalendarView and initMonthPager build the pager. Selecting a day calls refreshClickDate,
 * which updates the header and requests that day's plans through getPlanList using a yyyyMMdd
 * string. getPlanTagList fetches the plans for the current auth id, and setMarkData marks their
 * start days on the calendar. currentDate is shared by day selection, page changes, the year
 * buttons and the refresh paths. A PlanRefreshEvent, or becoming visible while resumed, reloads
 * the selected day.
 */
package com.valvivan.working.fragment.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.valvivan.working.R;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.adapter.ScheduleRecyclerViewAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.PlanListResponse;
import com.valvivan.working.event.PlanRefreshEvent;
import com.valvivan.working.widget.CustomDayView;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanListFragment extends BaseFragment {

    @BindView(R.id.content)
    CoordinatorLayout mContent;
    @BindView(R.id.cur_year_month)
    TextView mCurYearMonth;
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Not bound by ButterKnife: it is found in the list header by setHeaderView, which must run
     * before any refreshClickDate writes to it.
     */
    TextView mHeaderViewDateInfo;

    /**
     * Replaced with the adapter's pagers on each page selection, then indexed by position modulo
     * its size.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    /**
     * The day whose plans are listed; the year buttons change this same object in place rather
     * than copying it.
     */
    CalendarDate currentDate;
    private ScheduleRecyclerViewAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Makes refreshMonthPager run only the first time the fragment becomes visible while resumed.
     */
    private boolean initiated = false;
    /**
     * The same list instance is handed to the adapter; getPlanList clears and refills it, and
     * never replaces it, so the adapter keeps seeing the current rows.
     */
    private List<PlanListResponse.PlanEntity> mList = new ArrayList<>();

    public static PlanListFragment newInstance() {
        PlanListFragment fragment = new PlanListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so events are received only
        // while the view exists.
        EventBus.getDefault().register(this);

        titleBar.setImmersive(BaseActivity.isImmersive);
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("我的计划列表");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        View action = titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_top_add) {
            @Override
            public void performAction(View view) {
                startActivity(AddPlanActivity.class);
            }
        });
        if(LocalPreference.getAuthId() ==3) action.setVisibility(View.GONE);

        // The calendar pager height is fixed at 270 dp, converted to pixels for this device.
        monthPager.setViewHeight(Utils.dpi2px(getActivity(), 270.0F));

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new ScheduleRecyclerViewAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // The header has to exist before refreshClickDate runs, which happens later in onResume or
        // on a date selection.
        setHeaderView(mRecyclerView);

        initCurrentDate();
        initCalendarView();
        // Loads the plan marks for the calendar; the plans of a specific day are loaded separately
        // through refreshClickDate.
        getPlanTagList();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPlanListEvent(PlanRefreshEvent event) {
        // Falls back to today if no date has been set yet, then reloads both that day's plans and
        // the calendar marks.
        if(currentDate==null) currentDate = new CalendarDate();
        refreshClickDate(currentDate);
        getPlanTagList();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the user-visible hint is true, so a fragment held off-screen, for
        // example in a pager, does not request plans on resume.
        if (getUserVisibleHint()) {
            if(currentDate==null) currentDate = new CalendarDate();
            refreshClickDate(currentDate);
        }
    }

    private void setHeaderView(RecyclerView recyclerView) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.recyclerview_schedule_header, recyclerView, false);
        mHeaderViewDateInfo = (TextView) view.findViewById(R.id.text_view);
        mAdapter.setHeaderView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible after it is already resumed, the fragment re-runs onResume itself to
        // reload the selected day. The first such time, it also resets the calendar to today.
        if (isVisibleToUser && isResumed()) {
            onResume();
            if (!initiated) {
                refreshMonthPager();
                initiated = true;
            }
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initCurrentDate() {
        currentDate = new CalendarDate();
        mCurYearMonth.setText(currentDate.getYear() + "年 " + currentDate.getMonth() + "月");
    }


    private void initCalendarView() {
        // Tapping a day reloads that day's plans, and tapping a day from a neighbouring month
        // moves the pager by the given offset.
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                monthPager.selectOtherMonth(offset);
            }
        };

        CustomDayView customDayView = new CustomDayView(getActivity(), R.layout.custom_day);

        // The calendar is shown in month mode with weeks starting on Sunday, and each cell is
        // drawn by CustomDayView.
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Sunday,
                customDayView);

        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
            }
        });
        initMonthPager();
    }

    /**
     * Pads month and day to two digits so that the request matches getPlanList's yyyyMMdd format;
     * for example, year 2017, month 1, day 7 becomes "20170107", and the header shows
     * "2017-01-07".
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        mCurYearMonth.setText(currentDate.getYear() + "年 " + currentDate.getMonth() + "月");

        String year = currentDate.getYear() + "";
        String month = currentDate.getMonth() + "";
        if (month.length() == 1) month = "0" + month;
        String day = currentDate.getDay() + "";
        if (day.length() == 1) day = "0" + day;
        mHeaderViewDateInfo.setText(year + "-" + month + "-" + day + "日程计划安排");

        getPlanList(year+month+day);
    }

    /**
     * Takes characters 0-3, 4-5 and 6-7 of each start_time as year, month and day, and strips a
     * leading zero from the month and day. For example, "20170107..." becomes the key "2017-1-7".
     * A start_time shorter than 8 characters makes substring throw. Several plans on the same day
     * collapse into a single key.
     */
    private void setMarkData(List<PlanListResponse.PlanEntity> list) {
        HashMap<String, String> markData = new HashMap<>();
        for(int i=0;i<list.size();i++){
            String startYear = list.get(i).start_time.substring(0,4);
            String startMonth = list.get(i).start_time.substring(4,6);
            String startDay = list.get(i).start_time.substring(6,8);
            if(startMonth.startsWith("0")) startMonth = startMonth.substring(1,2);
            if(startDay.startsWith("0")) startDay = startDay.substring(1,2);
            LogUtils.i("时间---"+startYear+"-"+startMonth+"-"+startDay);
            markData.put(startYear+"-"+startMonth+"-"+startDay,"0");
        }
        // The whole mark map is handed over on every call, so days missing from the latest reply
        // are no longer in it.
        calendarAdapter.setMarkData(markData);
    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        // The pager opens on CURRENT_DAY_INDEX, the position the calendar adapter treats as the
        // current month.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages as they move off-centre: at position 0.75, alpha is sqrt(0.25) =
                // 0.5, and at ±1 it is 0.
                page.setAlpha((float) Math.sqrt(1.0F - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // Pager positions map onto a small, reused set of calendar pages by modulo; for
                // example, with 3 pages, position 7 uses page 1.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    // Only currentDate and the title change here, and no plans are requested, so
                    // the list still shows the previously selected day.
                    currentDate = date;
                    mCurYearMonth.setText(date.getYear() + "年 " + date.getMonth() + "月");
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Moves the calendar back to today and loads today's plans; it serves both the back-to-today
     * button and the first time the fragment is shown.
     */
    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        mCurYearMonth.setText(today.getYear() + "年 " + today.getMonth() + "月");
        refreshClickDate(today);
    }


    @OnClick({R.id.next_year, R.id.last_year, R.id.last_month, R.id.next_month, R.id.add_plan, R.id.back_today_button})
    public void onViewClicked(View view) {
        CalendarDate date;
        switch (view.getId()) {
            case R.id.next_year:
                // date refers to currentDate itself, so setYear also changes the stored selection
                // before the calendar is redrawn around it.
                date = currentDate;
                date.setYear(date.getYear() + 1);
                calendarAdapter.notifyDataChanged(date);
                mCurYearMonth.setText(date.getYear() + "年 " + date.getMonth() + "月");
                break;
            case R.id.last_year:
                date = currentDate;
                date.setYear(date.getYear() - 1);
                calendarAdapter.notifyDataChanged(date);
                mCurYearMonth.setText(date.getYear() + "年 " + date.getMonth() + "月");
                break;
            case R.id.last_month:
                // Moving the pager by one page triggers onPageSelected, which updates the title
                // and currentDate.
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
                break;
            case R.id.next_month:
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
                break;
            case R.id.back_today_button:
                refreshMonthPager();
                break;
            case R.id.add_plan:
                startActivity(AddPlanActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * On success, the list is replaced with the plans of the given day; on failure, only a toast
     * is shown and the previous day's rows stay.
     */
    public void getPlanList(String date){//格式为20170107
        LogUtils.i("日期--"+date);
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("getPlanList--"+data);
                PlanListResponse response = new Gson().fromJson(data,PlanListResponse.class);
                if(response!=null && response.ok == 1){
                    mList.clear();
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showShort("获取计划列表失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort("获取计划列表超时");
            }
        });
        api.getAppPlanIndex(date,LocalPreference.getAuthId());
    }

    /**
     * Fetches plans for the current auth id only in order to mark their days on the calendar; a
     * failed request changes nothing and shows no message.
     */
    public void getPlanTagList(){
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("getPlanTagList--"+data);
                PlanListResponse response = new Gson().fromJson(data,PlanListResponse.class);
                if(response!=null && response.ok == 1){
                    setMarkData(response.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        api.getAppPlanList(""+LocalPreference.getAuthId());
    }
}
