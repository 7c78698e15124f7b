// Stand-in for Tencent's QQ open SDK (not served here). QQ sign-in and sharing are services that
// are not rebuilt: every login or share reports through the caller's listener that QQ is not
// available, and nothing ever succeeds.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final UiError NOT_AVAILABLE = new UiError(-1, "QQ is not available", null);

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(NOT_AVAILABLE);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(NOT_AVAILABLE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(NOT_AVAILABLE);
    }

    public void setAccessToken(String token, String expires) {
    }

    public void setOpenId(String openId) {
    }
}
