/*
 * Holds one game task as sixteen read-only strings covering identity, game, server, level, linked
 * coupon, timing, counts, amounts and a per-user status. No setter exists, so each value stays
 * null unless supplied from outside the methods.
 */
package com.android.tianjigu.bean;

public class GameTaskBean {
    private String id;
    private String gameid;
    private String gamename;
    private String suitmodel;
    private String server;
    private String level;
    private String couponid;
    private String starttime;
    private String status;
    /**
     * count and usecount are strings and the class computes no remainder, so a caller subtracting
     * them must parse both, for example "5" and "2" give 3.
     */
    private String count;
    private String createtime;
    private String modifytime;
    private String usecount;
    private String amount;
    private String availableamount;
    public String getId() {
        return id;
    }
    public String getGameid() {
        return gameid;
    }
    public String getGamename() {
        return gamename;
    }
    public String getSuitmodel() {
        return suitmodel;
    }
    public String getServer() {
        return server;
    }
    public String getLevel() {
        return level;
    }
    public String getCouponid() {
        return couponid;
    }
    public String getStarttime() {
        return starttime;
    }
    public String getStatus() {
        return status;
    }
    public String getCount() {
        return count;
    }
    public String getCreatetime() {
        return createtime;
    }
    public String getModifytime() {
        return modifytime;
    }
    public String getUsecount() {
        return usecount;
    }
    public String getAmount() {
        return amount;
    }
    public String getAvailableamount() {
        return availableamount;
    }
    public String getUserstatus() {
        return userstatus;
    }

    /**
     * Kept apart from status, so the task's own state and the user's state can differ.
     */
    private String userstatus;


}
