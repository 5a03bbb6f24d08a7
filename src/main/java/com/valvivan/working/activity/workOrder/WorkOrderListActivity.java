/*
 * Shows a work-order list screen whose list is held in a fragment placed into the container. The
 * launch intent carries a type and a state, which are passed on unchanged to that fragment. The
 * state also picks the title. The activity watches the soft keyboard and posts its open or closed
 * status on the default EventBus as a HandleInputHintTextEvent, which the fragment uses to show or
 * hide its search hint.
 */
package com.valvivan.working.activity.workOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class WorkOrderListActivity extends BaseActivity {
  /**
   * TYPE and STATE are the intent extra keys; startWorkOrderListActivity writes them and onCreate
   * reads them back.
   */
  public static final String TYPE = "TYPE";
  /**
   * 工单状态 0 未开工 1 已开工  2已完成
   */
  public static final String STATE = "STATE";
  @BindView(R.id.titleBar) TitleBar titleBar;
  String type;
  String state;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_work_order_list);
    // Binding has to come before any use of titleBar, which stays null until then.
    ButterKnife.bind(this);
    type = getIntent().getStringExtra(TYPE);
    state = getIntent().getStringExtra(STATE);
    titleBar.setImmersive(BaseActivity.isImmersive);
    titleBar.setLeftImageResource(R.drawable.back);
    titleBar.setLeftText("返回");
    titleBar.setLeftTextColor(Color.WHITE);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
    titleBar.setTitle("工单列表");
    // Each check compares a literal against state, so a null or unknown state keeps the generic
    // title set just above; for example "2" replaces it with the completed-list title.
    if ("0".equals(state)) {
      titleBar.setTitle("未开工工单列表");
    }
    if ("1".equals(state)) {
      titleBar.setTitle("已开工工单列表");
    }
    if ("2".equals(state)) {
      titleBar.setTitle("已完成工单列表");
    }
    titleBar.setTitleColor(Color.WHITE);
    titleBar.setSubTitleColor(Color.WHITE);
    transFragment();
    KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
      @Override public void onSoftInputChanged(int height) {
        // A positive height means the keyboard is showing and posts true; zero means it closed and
        // posts false.
        if (height > 0) {
          EventBus.getDefault().post(new HandleInputHintTextEvent(true));
        } else {
          EventBus.getDefault().post(new HandleInputHintTextEvent(false));
        }
      }
    });
  }

  public void transFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.workOrderContainer, WorkOrderListActivityFragment.newInstance(state, type));
    // Allowing state loss lets the commit go through even after the activity state has been saved,
    // instead of throwing.
    transaction.commitAllowingStateLoss();
  }

  /**
   * Builds the intent with both extras under the keys onCreate reads, so callers need not know the
   * key names.
   */
  public static void startWorkOrderListActivity(Context context, String type, String state) {
    Intent intent = new Intent(context, WorkOrderListActivity.class);
    intent.putExtra(TYPE, type);
    intent.putExtra(STATE, state);
    context.startActivity(intent);
  }
}
