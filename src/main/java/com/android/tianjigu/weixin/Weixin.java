package com.android.tianjigu.weixin;

/**
 * A WeChat H5 payment to open: the order id, the page that takes the payment, and what the order
 * is for ("open", "vip", ...), which picks the status query afterwards.
 */
public class Weixin {
    /**
     * Every field starts as null and nothing here checks them.
     */
    private String payId;
    private String url;
    private String type;

    public String getPayId() {
        return payId;
    }
    public void setPayId(String payId) {
        this.payId = payId;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
