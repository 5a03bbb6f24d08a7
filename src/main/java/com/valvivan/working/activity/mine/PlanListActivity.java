/*
 * Shows the plan list by placing a new PlanListFragment into the container of its layout.
 */
package com.valvivan.working.activity.mine;

import android.os.Bundle;

import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.fragment.mine.PlanListFragment;

/**
 * Hosts PlanListFragment, which draws its own title bar with the add-plan action.
 */
public class PlanListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);
        // replace runs on every create, including after recreation, so a restored fragment in the
        // container gives way to a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlanListFragment.newInstance())
                .commit();
    }
}
