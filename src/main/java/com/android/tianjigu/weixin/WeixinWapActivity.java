package com.android.tianjigu.weixin;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.android.tianjigu.R;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.DialogUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class WeixinWapActivity extends FragmentActivity {

    /**
     * Set by WeixinPayManager before launch and cleared in onDestroy only when the activity is
     * finishing, so it survives a recreation.
     */
    public static WeixinPayManager.WeixinCallBack mWeixinCallBack;
    private String payId;
    private String type;
    private WebView webView;

    /**
     * Status string the server returns for a paid order; any other value counts as unpaid.
     */
    private static final String WEIXIN_PAY_SUCCESS = "2";
    /**
     * True from onCreate until the first onResume, so the resume that follows creation does not
     * start a status query.
     */
    private boolean flag = false;
    /**
     * Delay in milliseconds between returning to this screen and the first status query.
     */
    private static final long TIME_OUT = 5000L;
    /**
     * Static handler on the main looper; posted runnables are removed in onDestroy.
     */
    private static Handler mHandler = new Handler();
    /**
     * Counts the successful status responses received; two are allowed before an unpaid status is
     * treated as a failure. It is never reset, so it counts across resumes.
     */
    private int total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_lb_weixin_wap);
        flag = true;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        payId = intent.getStringExtra("payId");
        type = intent.getStringExtra("type");
        initWebview();
        if (TextUtils.isEmpty(url) || !url.startsWith("weixin://wap/pay?")) {
            //普通链接带Referer加载
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://sdk-host.example");
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }

        // weixinHandle dismisses this dialog when no app handles the pay link, and onResume
        // replaces it with the status dialog.
        DialogUtil.showDialog(this, "正在加载中...");
    }

    private void initWebview() {

        webView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the payment page, and link navigations are routed to
        // mWebViewClient.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(mWebViewClient);

    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returning true stops the WebView's own navigation; weixinHandle either reloads the URL
        // itself or hands it to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            weixinHandle(view, url);
            return true;
        }

        // Leaves SSL errors to the default WebViewClient handling.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

    };


    /**
     * 处理微信支付
     */
    private void weixinHandle(WebView view, final String url) {

        // Same split as in onCreate: web pages stay in this WebView with the Referer header, while
        // the pay link leaves it.
        if (TextUtils.isEmpty(url) || !url.startsWith("weixin://wap/pay?")) {
            //WAP的形式
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://sdk-host.example");
            view.loadUrl(url, extraHeaders);

        } else {
            //WAP 调起APP
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // No activity can open the pay link, so the payment fails at once: the dialog closes,
            // the callback gets fail() and the screen closes without polling.
            if (intent.resolveActivity(getPackageManager()) == null) {
                //没有安装微信
                DialogUtil.dismissDialog();
                RxToast.show("微信没有安装，请安装后再试！");
                if (null != mWeixinCallBack) {
                    mWeixinCallBack.fail();
                }
                finish();
                return;
            }
            // Leaving for the payment app pauses this activity; coming back triggers the status
            // poll in onResume.
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // Drops the pending delayed status query so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // The callback is kept across a configuration-change recreation and released only when the
        // activity really ends.
        if (isFinishing()) {
            mWeixinCallBack = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips only the first resume after onCreate; every later resume, such as returning from
        // the payment app, starts a query.
        if (flag) {
            flag = false;
            return;
        }

        DialogUtil.dismissDialog();
        DialogUtil.showDialog(WeixinWapActivity.this, "正在查询支付状态中");
        // The query runs TIME_OUT (5 s) later on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // type comes from the launching intent. recharge, vip and trade each have their
                // own endpoint, and any other value, including null, uses getOrderStatusOpen.
                if ("recharge".equals(type)) {
                    getOrderStatusRecharge();
                } else if ("vip".equals(type)) {
                    getOrderStatusVip();
                } else if ("trade".equals(type)) {
                    getOrderStatusTrade();
                } else {
                    getOrderStatusOpen();
                }
            }

        }, TIME_OUT);

    }


    /**
     * Polls the recharge endpoint with the order id and the current user name. All four query
     * methods follow the same rule: a "2" status succeeds at once, an unpaid status on the first
     * response re-queries immediately and on the second reports failure, and a request error ends
     * the poll. Trace: responses "0" then "2" give total 1 and a re-query, then total 2 and
     * success.
     */
    private void getOrderStatusRecharge() {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderid", payId);
        map.put("username", UserUtil.getUserName(this));

        RxNet.request(ApiManager.getClient().getRechargeOrderStatus(map),
                new RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String weixinPayResult) {
                        // Counts this response before deciding, so total > 1 means this is at
                        // least the second answer.
                        total++;
                        if (total > 1) {
                            DialogUtil.dismissDialog();
                        }
                        String status = String.valueOf(weixinPayResult);
                        // String.valueOf turns a null body into "null", which fails the equality
                        // check and counts as unpaid.
                        if (!TextUtils.isEmpty(status) && WEIXIN_PAY_SUCCESS.equals(status)) {
                            RxToast.show("微信支付成功");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.success();
                            }
                            finish();
                        } else if (total > 1) {
                            RxToast.show("微信支付失败");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.fail();
                            }
                            finish();
                        } else {
                            // First unpaid answer: ask again right away, without waiting TIME_OUT.
                            getOrderStatusRecharge();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed query closes the dialog and reports the payment as failed.
                        DialogUtil.dismissDialog();
                        RxToast.show(msg);
                        if (null != mWeixinCallBack) {
                            mWeixinCallBack.fail();
                        }
                        finish();
                    }
                });
    }

    /**
     * Same polling rule as getOrderStatusRecharge against the VIP endpoint, sending only the order
     * id.
     */
    private void getOrderStatusVip() {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderid", payId);

        RxNet.request(ApiManager.getClient().getVipOrderStatus(map),
                new RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String weixinPayResult) {
                        total++;
                        if (total > 1) {
                            DialogUtil.dismissDialog();
                        }
                        String status = String.valueOf(weixinPayResult);
                        if (!TextUtils.isEmpty(status) && WEIXIN_PAY_SUCCESS.equals(status)) {
                            RxToast.show("微信支付成功");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.success();
                            }
                            finish();
                        } else if (total > 1) {
                            RxToast.show("微信支付失败");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.fail();
                            }
                            finish();
                        } else {
                            getOrderStatusVip();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissDialog();
                        RxToast.show(msg);
                        if (null != mWeixinCallBack) {
                            mWeixinCallBack.fail();
                        }
                        finish();
                    }
                });
    }

    /**
     * Same polling rule against the trade endpoint, which gets a fixed "m" parameter alongside the
     * order id.
     */
    private void getOrderStatusTrade() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeOrderPaystatus");
        map.put("orderid", payId);

        RxNet.request(ApiManager.getClient().setTradeStringData(map),
                new RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String weixinPayResult) {
                        total++;
                        if (total > 1) {
                            DialogUtil.dismissDialog();
                        }
                        String status = String.valueOf(weixinPayResult);
                        if (!TextUtils.isEmpty(status) && WEIXIN_PAY_SUCCESS.equals(status)) {
                            RxToast.show("微信支付成功");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.success();
                            }
                            finish();
                        } else if (total > 1) {
                            RxToast.show("微信支付失败");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.fail();
                            }
                            finish();
                        } else {
                            getOrderStatusTrade();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissDialog();
                        RxToast.show(msg);
                        if (null != mWeixinCallBack) {
                            mWeixinCallBack.fail();
                        }
                        finish();
                    }
                });
    }

    /**
     * Same polling rule, used for any type other than recharge, vip or trade, sending only the
     * order id.
     */
    private void getOrderStatusOpen() {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderid", payId);

        RxNet.request(ApiManager.getClient().getOpenStringData(map),
                new RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String weixinPayResult) {
                        total++;
                        if (total > 1) {
                            DialogUtil.dismissDialog();
                        }
                        String status = String.valueOf(weixinPayResult);
                        if (!TextUtils.isEmpty(status) && WEIXIN_PAY_SUCCESS.equals(status)) {
                            RxToast.show("微信支付成功");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.success();
                            }
                            finish();
                        } else if (total > 1) {
                            RxToast.show("微信支付失败");
                            if (null != mWeixinCallBack) {
                                mWeixinCallBack.fail();
                            }
                            finish();
                        } else {
                            getOrderStatusOpen();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        DialogUtil.dismissDialog();
                        RxToast.show(msg);
                        if (null != mWeixinCallBack) {
                            mWeixinCallBack.fail();
                        }
                        finish();
                    }
                });
    }
}
