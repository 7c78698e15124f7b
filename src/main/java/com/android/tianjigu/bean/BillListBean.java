/*
 * Holds one bill or recharge record as seventeen string fields, amounts, balances, game and times
 * included, each read through a getter only. No setter or constructor assigns them, so any value
 * not supplied stays null.
 */
package com.android.tianjigu.bean;

public class BillListBean {
    private String tradeno;//订单号
    /**
     * Kept as text; callers parse it before arithmetic, and a null or non-numeric value fails that
     * parse.
     */
    private String amount;//金额
    private String createtime;//充值时间
    private String modifytime;

    private String id;//记录编号
    private String type;//账户类型
    private String resourcetype;//财务类型
    private String memberid;//会员编号
    private String username;//会员用户名
    private String status;//状态
    /**
     * With beforeamount it brackets the balance change; the class does not check that the
     * difference equals amount, for example before 100 and after 70 for an amount of 30.
     */
    private String afteramount;//更改之后余额
    private String beforeamount;//更改之前余额
    private String gameicon;//订单游戏icon
    private String gamename;//订单游戏名称
    private String uptime;//充值时间
    private String paytype;//支付方式
    private String paytime;

    public String getAmount() {
        return amount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTradeno() {
        return tradeno;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getAfteramount() {
        return afteramount;
    }

    public String getBeforeamount() {
        return beforeamount;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getUptime() {
        return uptime;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getPaytime() {
        return paytime;
    }
}
