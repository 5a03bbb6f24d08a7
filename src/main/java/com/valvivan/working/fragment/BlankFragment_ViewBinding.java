/*
 * Finds the required info text view in the source view and stores it in the fragment's field on
 * construction. unbind clears the field again, through the Unbinder interface.
 */
package com.valvivan.working.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  @UiThread
  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankFragment target = this.target;
    // A second unbind call throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;
  }
}
