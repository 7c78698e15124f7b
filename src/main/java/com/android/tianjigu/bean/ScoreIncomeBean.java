/*
 * Records one points transaction as strings, read through getters only, with no field set inside
 * the class.
 */
package com.android.tianjigu.bean;

/*积分收益*/
public class ScoreIncomeBean {

    private String gameid;
    /**
     * The amount and the available amount are text too, so any arithmetic on them needs parsing
     * and null handling by the caller.
     */
    private String amount;
    private String create_time;
    private String gamename;
    private String integral_count;
    private String integral_source;
    private String remark;
    private String type;
    private String availableamount;
    /**
     * The before and after point totals arrive as strings alongside the change count. Nothing here
     * checks that after equals before plus that count, so any such check must parse all three
     * first.
     */
    private String beforeintegral;
    /**
     * Coupon and pay ids have no default, so they are null whenever the record did not fill them.
     */
    private String coupon_id;
    private String afterintegral;
    private String id;
    private String payid;
    private String username;

    public String getGameid() {
        return gameid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGamename() {
        return gamename;
    }

    public String getIntegral_count() {
        return integral_count;
    }

    public String getIntegral_source() {
        return integral_source;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getAvailableamount() {
        return availableamount;
    }

    public String getBeforeintegral() {
        return beforeintegral;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getAfterintegral() {
        return afterintegral;
    }

    public String getId() {
        return id;
    }

    public String getPayid() {
        return payid;
    }

    public String getUsername() {
        return username;
    }
}
