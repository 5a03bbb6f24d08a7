package com.valvivan.working.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivan.working.R;
import com.valvivan.working.base.BaseFragment;

/**
 * One message tab. No message endpoint exists, so the tab only says there are no messages.
 */
public class MessageListFragment extends BaseFragment {

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }
}
