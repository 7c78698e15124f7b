/*
 * Starts the WebView payment screen for an order and hands it the caller's success and failure
 * callback. Callers get a shared instance, set the listener with setListener and then call
 * weixinPay. weixinPay checks the order, stores the callback statically on WeixinWapActivity and
 * launches it.
 */
package com.android.tianjigu.weixin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.tianjigu.view.RxToast;

import java.lang.ref.WeakReference;

public class WeixinPayManager {

    /**
     * Held weakly, so once it is collected a new instance is built with the context of whichever
     * caller comes next.
     */
    private static WeakReference<WeixinPayManager> instance;
    private WeixinCallBack mWeixinCallBack;
    private Context mContext;

    public interface WeixinCallBack {
        void success();

        void fail();
    }

    public WeixinPayManager(Context context) {
        mContext = context;
    }

    public static WeixinPayManager getInstance(Context mContext) {
        if (WeixinPayManager.instance == null || WeixinPayManager.instance.get() == null) {
            synchronized (WeixinPayManager.class) {
                if (WeixinPayManager.instance == null || WeixinPayManager.instance.get() == null) {
                    WeixinPayManager.instance = new WeakReference<>(new WeixinPayManager(mContext));
                }
            }
        }
        return WeixinPayManager.instance.get();
    }

    public void weixinPay(Weixin weixinEntity) {
        // An order with no pay id or no URL is rejected with a toast, and the activity is not
        // started.
        if (null == weixinEntity || TextUtils.isEmpty(weixinEntity.getPayId()) || TextUtils.isEmpty(weixinEntity.getUrl())) {
            RxToast.show("单笔支付金额过大，请更换支付方式！");
            return;
        }
        // Passed through a static field because a callback cannot go into an Intent; the activity
        // clears it when it finishes.
        WeixinWapActivity.mWeixinCallBack = mWeixinCallBack;
        Intent intent = new Intent(mContext, WeixinWapActivity.class);
        intent.putExtra("url", weixinEntity.getUrl());
        intent.putExtra("payId", weixinEntity.getPayId());
        intent.putExtra("type", weixinEntity.getType());
        // Needed because mContext may not be an Activity, and starting an activity from another
        // kind of context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public WeixinPayManager setListener(WeixinCallBack mWeixinCallBack) {
        this.mWeixinCallBack = mWeixinCallBack;
        return this;
    }

}
