/*
 * Gives fragments a start-by-class helper and a finish that closes the host activity, doing
 * nothing when no activity is attached.
 */
package com.valvivan.working.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public void startActivity(Class<?> c) {
        startActivity(new Intent(getActivity(), c));
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
