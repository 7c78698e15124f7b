package com.android.tianjigu.bean;

/**
 * A WeChat H5 order: its id and the page that takes the payment.
 */
public class OrderWechatBean {
    private String orderid;
    /**
     * Named after WeChat's own reply key, so Gson fills it by field name without an annotation.
     */
    private String mweb_url;
    public String getOrderid() {
        return orderid;
    }
    public String getMweb_url() {
        return mweb_url;
    }
}
