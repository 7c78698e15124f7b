// Stand-in for Bytedance's AppLog (not served here): the analytics service is not rebuilt, so
// starting it records nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }
}
