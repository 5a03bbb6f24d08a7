/*
 * Wires LoginActivity to its layout: it finds the two text fields, the login button and the hidden
 * image by id, and routes clicks on the login and forgetPwd views to onViewClicked. On unbind it
 * nulls those fields and detaches both click listeners. The one-argument constructor searches the
 * activity window's decor view, so the layout must already be set.
 */
package com.valvivan.working.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    private View loginView;
    private View forgetPwdView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mUsernameET = Utils.findRequiredViewAsType(source, R.id.usernameET, "field 'mUsernameET'", EditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'mPasswordET'", EditText.class);
        View view;
        // The login view fills the mLogin field and also triggers onViewClicked, so it is looked
        // up once and cast separately.
        view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
        target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", Button.class);
        loginView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before its reset, so one
        // quick double tap triggers a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hideChangeDebug = Utils.findRequiredViewAsType(source, R.id.hideChangeDebug, "field 'hideChangeDebug'", ImageView.class);
        // forgetPwd has no field in the activity; only its click listener is kept.
        view = Utils.findRequiredView(source, R.id.forgetPwd, "method 'onViewClicked'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsernameET = null;
        target.mPasswordET = null;
        target.mLogin = null;
        target.hideChangeDebug = null;

        // Clearing the listeners stops these views from holding a reference to the activity after
        // unbind.
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
    }
}
