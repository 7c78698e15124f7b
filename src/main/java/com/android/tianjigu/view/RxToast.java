package com.android.tianjigu.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.tianjigu.MyApplication;

/**
 * Shows a short toast through the application context, so it can be called from any screen or
 * callback. Empty messages show nothing.
 */
public class RxToast {
    public static void show(String msg) {
        // TextUtils.isEmpty also covers null, so a missing message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(MyApplication.getContextObject(), msg, Toast.LENGTH_SHORT).show();
    }
}
