/*
 * Holds one coupon as fourteen string fields, all with getters; eleven also have setters, while
 * status, exgamestatus and couponid have none, so those three are never written by the class's own
 * methods and stay null unless supplied from outside them. Every value, amounts and dates
 * included, is text that callers parse themselves.
 */
package com.android.tianjigu.bean;

public class GameCouponBean {

    private String id;
    private String couponid;
    private String type;
    private String stepname;
    private String amount;
    /**
     * Stored beside amount with no check that it is not larger, so readers should not assume any
     * order between the two.
     */
    private String availableamount;
    private String endtime;
    private String status;
    private String date;
    /**
     * Kept as a string rather than a boolean, so checks must compare text.
     */
    private String isuse;
    private String username;
    private String exgamestatus;


    public void setAvailableamount(String availableamount) {
        this.availableamount = availableamount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStepname(String stepname) {
        this.stepname = stepname;
    }

    public void setStepid(String stepid) {
        this.stepid = stepid;
    }

    private String stepid;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAvailableamount() {
        return availableamount;
    }

    public String getAmount() {
        return amount;
    }

    public String getStepname() {
        return stepname;
    }

    public String getStepid() {
        return stepid;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getGameid() {
        return gameid;
    }

    public String getIsuse() {
        return isuse;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    private String gameid;

    public String getExgamestatus() {
        return exgamestatus;
    }

    public String getCouponid() {
        return couponid;
    }
}
