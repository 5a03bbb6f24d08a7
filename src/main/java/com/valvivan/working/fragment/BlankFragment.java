/*
 * Shows fragment_blank with the fixed text 暂无内容 in its info view, binding the views in
 * onCreateView and unbinding them in onDestroyView.
 */
package com.valvivan.working.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvivan.working.R;
import com.valvivan.working.base.BaseFragment;

/**
 * Placeholder page that shows one line of text.
 */
public class BlankFragment extends BaseFragment {

    @BindView(R.id.info)
    TextView mInfo;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Binding must come before mInfo is used; the Unbinder is kept so that onDestroyView can
        // release the views.
        unbinder = ButterKnife.bind(this, view);
        mInfo.setText("暂无内容");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed, so mInfo stays null until
        // onCreateView binds again.
        unbinder.unbind();
    }
}
