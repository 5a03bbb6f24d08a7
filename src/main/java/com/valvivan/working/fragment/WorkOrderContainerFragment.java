package com.valvivan.working.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvivan.working.activity.workOrder.WorkOrderListActivityFragment;

/**
 * 工单 tab of the main screen for role 3: one WorkOrderListActivityFragment per state ("" all, and
 * 工单状态 0 未开工 1 已开工 2已完成), with no type. The date action's range reaches every
 * WorkOrderListActivityFragment, because ChooseDateRangeActivity posts it to that class for this
 * source.
 */
public class WorkOrderContainerFragment extends ProjectsContainerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mTitles = new String[]{"全部", "未开工", "已开工", "已完成"};
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return "工单列表";
    }

    @Override
    protected Fragment newList(String state) {
        return WorkOrderListActivityFragment.newInstance(state, "");
    }
}
