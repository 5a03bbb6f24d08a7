/*
 * Connects a ContractMapActivity to its title bar and list view by id and releases them again.
 * Construction fills both fields, and unbind clears them and can run only once per binding.
 */
package com.valvivan.working.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ContractMapActivity_ViewBinding implements Unbinder {
  private ContractMapActivity target;

  @UiThread
  public ContractMapActivity_ViewBinding(ContractMapActivity target) {
    // The decor view is the window's root, so both ids are searched across the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractMapActivity_ViewBinding(ContractMapActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractMapActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mListView = null;
  }
}
