// Stand-in for the old support library's ContextCompat (not in this build), which AndPermission
// 1.x calls to check a permission; it hands on to the platform's check.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
