/*
 * Answers package questions through PackageManager. Every lookup goes through getPackageInfo,
 * which turns a package that is not installed into null, and each public method maps that null to
 * its own default: 0, "", false, or doing nothing.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's version, and the installed games: whether one is there, its version, opening it.
 */
public class AppUtil {
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // Returns 0 when this app's own info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionNameGame(context, context.getPackageName());
    }

    /** The installed version name of the package, or "" when it is not installed. */
    public static String getVersionNameGame(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isApplicationAvilible(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static void openApplication(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The context may not be an activity, so a new task is requested. A package without a
            // launch intent is not opened.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic info, which includes versionCode and versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
