package com.android.tianjigu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.tianjigu.view.RxToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * A QQ result listener: a complete JSON reply goes to doComplete, which a login screen overrides;
 * failures and cancels are shown as toasts.
 */
public class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        // A null reply and a reply that parses to an empty object are both treated as a failed
        // login.
        JSONObject values = response == null ? null : JSON.parseObject(response.toString());
        if (values != null && !values.isEmpty()) {
            doComplete(values);
        } else {
            RxToast.show("登录失败");
        }
    }

    /**
     * Does nothing here; the login screen overrides it to use the returned values.
     */
    protected void doComplete(JSONObject values) {
    }

    @Override
    public void onError(UiError error) {
        RxToast.show("登录失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        RxToast.show("取消登录");
    }

    @Override
    public void onWarning(int code) {
    }
}
