package com.android.tianjigu.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the last.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        // Closes the previous dialog first, so the one static field never leaves a dialog open and
        // unreachable.
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The user cannot dismiss it, so code must call dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window went away with its activity
            }
        }
        // Cleared even when the dialog was not showing, so the old context is no longer held.
        dialog = null;
    }
}
