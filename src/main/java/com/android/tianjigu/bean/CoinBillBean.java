/*
 * Holds one coin bill entry as ten read-only string fields, amounts, game and time included;
 * nothing assigns them inside the class, so absent values remain null.
 */
package com.android.tianjigu.bean;

public class CoinBillBean {
    private String amount;
    /**
     * Kept separately from amount and rebate; the class does not derive one from the others, so
     * each must be supplied.
     */
    private String rebateamount;
    private String orderid;
    private String gamename;
    private String rebate;
    private String parval;
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getRebateamount() {
        return rebateamount;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getRebate() {
        return rebate;
    }

    public String getParval() {
        return parval;
    }

    public String getType() {
        return type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getUptime() {
        return uptime;
    }

    public String getContent() {
        return content;
    }

    private String gameicon;
    private String uptime;
    private String content;
}
