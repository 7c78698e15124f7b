/*
 * Throttles clicks with one static timestamp shared by every caller in the process.
 */
package com.android.tianjigu.utils;

public class ViewUtil {
    private static long lastClickTime=0;
    //防止快速重复点击
    public static boolean isFastDoubleClick() {
        long curClickTime=System.currentTimeMillis();
        // A click within 500 ms of the last accepted one returns true without moving
        // lastClickTime, so clicks at 1000, 1300 and 1600 give false, true, false.
        if (0<(curClickTime-lastClickTime)&&(curClickTime-lastClickTime) < 500){
            return true;
        }
        lastClickTime=curClickTime;
        return false;
    }
}
