/*
 * Collects a plan's project, content and visit time and sends them, with the stored auth id,
 * through Api.createAppPlan. The project id either arrives with the intent, which locks the
 * project row, or is filled in later by a ChooseProjectEvent, so the screen stays registered with
 * EventBus for its whole life. The date and time pickers write startTime, and createPlan checks
 * project, content and time in that order before sending. On success it posts PlanRefreshEvent and
 * closes.
 */
package com.valvivan.working.activity.mine;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.activity.search.SearchResultActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.event.ChooseProjectEvent;
import com.valvivan.working.event.PlanRefreshEvent;
import com.valvivan.working.widget.TitleBar;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a plan: project, content and next-visit time. The project comes from the extras or, when
 * none is given, from the search list in return mode (ChooseProjectEvent).
 */
public class AddPlanActivity extends BaseActivity {

    /**
     * Senders put the id as a String or an int, so it is read with get() and String.valueOf.
     */
    public static final String ARG_PROJECTID = "ARG_PROJECTID";
    public static final String ARG_PROJECTNAME = "ARG_PROJECTNAME";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.projectName)
    TextView mProjectName;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.startTime)
    TextView mStartTime;
    @BindView(R.id.confirm)
    Button mConfirm;

    /**
     * Null until a project is known; createPlan refuses to send while it is null or empty.
     */
    String contractId;
    /**
     * True when the extras carried a project, which stops the project row from opening the search
     * screen.
     */
    boolean isProjectGiven = false;
    /**
     * yyyyMMddHHmm, e.g. "201701070930". PlanListFragment reads the first 8 characters of
     * start_time back as yyyyMMdd and asks for a day's plans as yyyyMMdd.
     */
    String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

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
        titleBar.setTitle("新增计划");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        Bundle extras = getIntent().getExtras();
        // Example: an int extra 42 and a String extra "42" both leave contractId as "42".
        if (extras != null && extras.get(ARG_PROJECTID) != null) {
            contractId = String.valueOf(extras.get(ARG_PROJECTID));
            isProjectGiven = true;
            // The name is read only when an id is present, and a missing name shows as empty text.
            mProjectName.setText(extras.getString(ARG_PROJECTNAME));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChooseProjectEvent(ChooseProjectEvent event) {
        // The latest chosen project replaces any earlier one.
        contractId = event.id;
        mProjectName.setText(event.name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.projectRoot, R.id.startTimeRoot, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.projectRoot:
                // A given project can't be changed, so the tap does nothing in that case.
                if (!isProjectGiven) {
                    startActivity(new Intent(this, SearchResultActivity.class).putExtra(SearchResultActivity.IS_RETURN, true));
                }
                break;
            case R.id.startTimeRoot:
                // Hides the keyboard left open by the content box so it does not cover the
                // dialogs.
                KeyboardUtils.hideSoftInput(this);
                showDateTimePicker();
                break;
            case R.id.confirm:
                createPlan();
                break;
            default:
                break;
        }
    }

    /**
     * A date dialog, then a time dialog; the time is set only when both are confirmed.
     */
    private void showDateTimePicker() {
        // Read once, so both dialogs open at the moment of the tap: today's date first, then the
        // current hour and minute.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                new TimePickerDialog(AddPlanActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // month is 0-based.
                        startTime = String.format(Locale.US, "%04d%02d%02d%02d%02d", year, month + 1, day, hour, minute);
                        // The label shows the same moment in readable form. For example, year
                        // 2017, month 0, day 7 at 9:30 shows "2017-01-07 09:30".
                        mStartTime.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void createPlan() {
        // The checks run project, then content, then time; the first missing one shows its toast
        // and nothing is sent.
        if (TextUtils.isEmpty(contractId)) {
            ToastUtils.showShort("请选择项目");
            return;
        }
        // Content is sent as typed, without trimming, so only a box with no characters at all is
        // refused.
        String content = mContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写计划内容");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShort("请选择下次再来时间");
            return;
        }
        // The keyboard is hidden before the request, so it is gone when finish closes the screen.
        KeyboardUtils.hideSoftInput(this);
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                BaseEntity response = new Gson().fromJson(data, BaseEntity.class);
                if (response != null && response.ok == 1) {
                    ToastUtils.showShort("新增计划成功");
                    // Posted before finish, so any subscribed list can reload while this screen
                    // closes.
                    EventBus.getDefault().post(new PlanRefreshEvent());
                    finish();
                } else {
                    ToastUtils.showShort("新增计划失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("新增计划超时");
            }
        }).createAppPlan(content, startTime, contractId, LocalPreference.getAuthId());
    }
}
