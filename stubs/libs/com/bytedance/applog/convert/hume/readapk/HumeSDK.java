// Stand-in for Bytedance's channel reader (not served here): this build carries no channel mark.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
