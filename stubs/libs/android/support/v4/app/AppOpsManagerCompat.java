// Stand-in for the old support library's AppOpsManagerCompat (not in this build), which
// AndPermission 1.x calls to check a granted permission's app op; it hands on to AppOpsManager.
package android.support.v4.app;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsManagerCompat {
    public static final int MODE_ALLOWED = AppOpsManager.MODE_ALLOWED;

    private AppOpsManagerCompat() {
    }

    public static String permissionToOp(String permission) {
        return Build.VERSION.SDK_INT >= 23 ? AppOpsManager.permissionToOp(permission) : null;
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        if (Build.VERSION.SDK_INT < 23) return MODE_ALLOWED;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
