/*
 * Wraps AndPermission runtime-permission requests and checks in static helpers that take an
 * Activity or a platform Fragment. Each request method builds a request with code 100 for one set
 * of permissions, passes the caller's listener to receive the grant or denial result, and starts
 * it. The isHave methods only read the current grant state and ask the user for nothing.
 */
package com.android.tianjigu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

public class PermissUtil {
    /**
     * 权限
     */
    public static void requestPermissions(Activity mContext, PermissionListener listener) {
        // Camera and storage are asked for in a single request, so the listener hears about both
        // together.
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.CAMERA,
                        Permission.STORAGE)
                .callback(listener)
                .start();
    }

    /**
     * 权限
     */
    public static void requestLoaction(Fragment mContext, PermissionListener listener) {
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * 权限
     */
    public static void requestLoaction(Activity mContext, PermissionListener listener) {
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * 存储权限
     */
    public static void requestStorage(Fragment mContext, PermissionListener listener) {
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.STORAGE)
                .callback(listener)
                .start();
    }

    /**
     * 日历权限
     */
    public static void requestContacts(Activity mContext, PermissionListener listener) {
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.CALENDAR)
                .callback(listener)
                .start();
    }
    /**
     * 权限
     */
    public static void initRequestPermissions(Activity mContext, PermissionListener listener) {
        // Asks for all three groups used in this class at once. It shares request code 100 with
        // every other request here, so the code alone does not tell the requests apart in a
        // result.
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.CAMERA,
                        Permission.STORAGE,
                        Permission.LOCATION)
                .callback(listener)
                .start();
    }

    public static void requestPhoneState(Activity context, PermissionListener listener) {
        // Passes a single platform permission name from Manifest, not an AndPermission group
        // array.
        AndPermission.with(context)
                .requestCode(100)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(listener)
                .start();
    }


    /**
     * 检查定位权限是否拥有
     */
    public static boolean isHaveLocation(Activity mContext) {
        // Only reads the current grant state through AndPermission.hasPermission. No dialog is
        // shown, so the caller decides whether to follow up with one of the request methods.
        if (!AndPermission.hasPermission(mContext, Permission.LOCATION)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查存储权限是否拥有
     */
    public static boolean isHaveStorage(Activity mContext) {
        if (!AndPermission.hasPermission(mContext, Permission.STORAGE)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查相机权限是否拥有
     */
    public static boolean isHaveCamera(Activity mContext) {
        if (!AndPermission.hasPermission(mContext, Permission.CAMERA)) {
            return false;
        } else {
            return true;
        }
    }

}
