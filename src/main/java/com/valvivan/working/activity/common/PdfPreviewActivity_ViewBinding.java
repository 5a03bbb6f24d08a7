/*
 * Finds the title bar and PDF view by id under a root view and stores them in the activity's
 * fields, then nulls them on unbind. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.valvivan.working.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
  private PdfPreviewActivity target;

  @UiThread
  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfPreviewActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mPdfView = null;
  }
}
