package com.android.tianjigu.utils;

import android.util.Log;

import com.android.tianjigu.BuildConfig;

/**
 * Debug logging that stays quiet in release builds.
 */
public class AppLogUtil {
    private static final String TAG = "tianjigu";

    public static void printE(String msg) {
        // Only debug builds log; release builds drop the message.
        if (BuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
