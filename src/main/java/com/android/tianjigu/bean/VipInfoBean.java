/*
 * Holds one membership order record as read-only strings, with no field set inside the class.
 */
package com.android.tianjigu.bean;

public class VipInfoBean {

    private String id;
    private String username;
    private String amount;
    private String type;
    /**
     * Start and end times are separate strings, and nothing checks that the end comes after the
     * start. Deciding whether a period is active therefore requires parsing both.
     */
    private String starttime;
    private String endtime;
    private String createtime;
    private String resourcetype;
    private String orderid;
    private String status;
    private String paytype;
    private String tradeno;
    /**
     * Rebate is text as well, so it must be parsed before being combined with the amount.
     */
    private String rebate;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getStatus() {
        return status;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getTradeno() {
        return tradeno;
    }

    public String getRebate() {
        return rebate;
    }
}
