/*
 * Converts dp to whole pixels, rounding to the nearest pixel: at density 3, 10.5 dp gives 31.5 +
 * 0.5 = 32 px. dip2px uses the system metrics instead of a Context.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels.
 */
public class SizeUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
