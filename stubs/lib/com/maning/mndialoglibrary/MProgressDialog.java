// Stand-in for the MNProgressHUD library's MProgressDialog: only what the app calls.
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/** One progress dialog at a time: showing another replaces it. */
public class MProgressDialog {

    private static ProgressDialog dialog;

    public static void showProgress(Context context, String message) {
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
