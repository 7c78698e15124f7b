/*
 * Typed static get and put helpers over one private preferences file, "system_config", with the
 * overload chosen by the value's type. Puts use apply, so reads see the value at once while the
 * disk write happens in the background. Each getValue returns its third argument when the key is
 * absent.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    public static void putValue(Context context, String name, int value) {
        // The file is looked up by name on every call; the platform hands back the same cached
        // instance for a given name.
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static void putValue(Context context, String name, boolean value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static void putValue(Context context, String name, String value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * Reading a key as a type other than the one stored throws ClassCastException, so each key
     * must stay with one put/get pair.
     */
    public static int getValue(Context context, String name, int value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return mPref.getInt(name, value);
    }

    public static void putValue(Context context, String name, long value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static long getValue(Context context, String name, long value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return mPref.getLong(name, value);
    }

    public static boolean getValue(Context context, String name, boolean value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return mPref.getBoolean(name, value);
    }

    public static String getValue(Context context, String name, String value) {
        SharedPreferences mPref = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return mPref.getString(name, value);
    }
}
