/*
 * Reads screen and system-bar sizes and rewrites display density so layouts scale to a 360dp-wide
 * design. setCustomDensity changes both the application's shared DisplayMetrics and the activity's
 * own. It relies on static fields that hold the original densities, captured on the first call and
 * kept current by a font-scale listener. getScreenHeight feeds the pop-up sizing in
 * PopupWindowUtils.
 */
package com.android.tianjigu.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScreenUtil {
    private static final float width = 750;
    private static final float high = 1334;
    private static float textDensity;
    private static float textScaledDensity;

    public static void setCustomDensity(Activity activity){
        setCustomDensity(activity, false);
    }

    public static void setCustomDensity(final Activity activity, boolean isLandscape){
        final Application application = activity.getApplication();
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // Zero marks "not yet captured". The system densities are saved, and the callback
        // registered, only once per process, before the rewrite below overwrites displayMetrics.
        if (textDensity == 0) {
            textDensity = displayMetrics.density;
            textScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only the text density is refreshed after a font-size change. The new
                        // value takes effect on the next setCustomDensity call, because nothing is
                        // reapplied here.
                        textScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

//        按 360dp 宽度计算目标 density，并按原字体缩放比例计算 scaledDensity
        final float targetDensity = displayMetrics.widthPixels / 360.0F;
        // This keeps the user's font scale. For example, with density 2.75, scaledDensity 3.025
        // and a 1080px width, the target is 3.0, the text density is 3.025 / 2.75 × 3.0 = 3.3, and
        // densityDpi is 480.
        final float targetTextScaledDensity = textScaledDensity / textDensity * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetTextScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The activity's resources get the same values as the application's, so views inflated
        // through either see one density.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetTextScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        // getIdentifier returns 0 when the system dimen is absent, and 0 is then returned.
        if (resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取手机屏幕宽度
     */
    public static int getScreenWidth(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取手机屏幕高度
     */
    public static int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 得到recyclerview滑动距离
     */
    public static int getScrollYDistance(LinearLayoutManager layoutManager, int topOffset) {
        // Estimates the scroll offset by assuming every row after the first is as tall as the
        // first visible row, and that row 0 is topOffset tall. For example, position 3, height
        // 200, top −50 and topOffset 400 give 2×200 + 50 + 400 = 850.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // With no rows laid out there is no view, and 0 is returned.
        if (firstVisiableChildView == null){
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        if(position == 0 ){
            // While row 0 is visible, its top edge alone gives the offset; for example, top −120
            // means 120px scrolled.
            return -firstVisiableChildView.getTop();
        }
        return (position - 1) * itemHeight - firstVisiableChildView.getTop() + topOffset;
    }

    /**
     * 获取底部虚拟栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        //navigationBarHeight为导航条高度，简单来说就是虚拟按键高度，如果没有虚拟按键，返回的就是0
        int navigationBarHeight = 0;
        //获取系统内部资源的id
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        //资源存在且为true时获取底部虚拟栏的高度值
        if (id != 0 && context.getResources().getBoolean(id)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        //返回值就是底部虚拟栏的高度，如果没有，则为0
        return navigationBarHeight;
    }
}
