package com.android.tianjigu.bean;

/**
 * The new-user welfare coupon; isget is "1" once it has been claimed.
 */
public class NewUserBean {
    private String isget;
    private String amount;
    private String availableamount;
    public String getIsget() {
        return isget;
    }
    public String getAmount() {
        return amount;
    }
    public String getAvailableamount() {
        return availableamount;
    }
}
