/*
 * ButterKnife binding for ExtraManageDetailActivity, reached when onCreate calls
 * ButterKnife.bind(this). It finds the title bar, the contract name, category and type name
 * TextViews, and the content and amount EditTexts in the decor view, then assigns them to the
 * activity's fields. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time. unbind clears all six fields and throws if the bindings were already cleared.
 */
package com.valvivan.working.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ExtraManageDetailActivity_ViewBinding implements Unbinder {
  private ExtraManageDetailActivity target;

  @UiThread
  public ExtraManageDetailActivity_ViewBinding(ExtraManageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraManageDetailActivity_ViewBinding(ExtraManageDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.contractName = Utils.findRequiredViewAsType(source, R.id.contractName, "field 'contractName'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraManageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contractName = null;
    target.category = null;
    target.typeName = null;
    target.mContent = null;
    target.mAmount = null;
  }
}
