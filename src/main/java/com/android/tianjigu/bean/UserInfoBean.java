/*
 * Gathers a user's profile, account and count values, with getters only and no field assigned in
 * the class. Every value is a string except couponNum, an int, which reads as 0 rather than null
 * when never set.
 */
package com.android.tianjigu.bean;

/**
 * 个人信息详情
 */
public class UserInfoBean {

    private String username;
    private String password;
    private String mobile;
    private String type;
    private String sex;
    private String email;
    private String addr;
    private String agentname;
    private String nickname;
    private String idcard;
    private String state;
    private String createTime;
    private String userOrder;
    private String head_path;
    private String sign_name;
    /**
     * Points, platform currency and amount are strings, so balance arithmetic needs parsing and
     * null checks by the caller.
     */
    private String user_integral;
    private String platform_currency;
    /**
     * The game count and followed-game count are strings, while the coupon count is an int. A
     * missing string count is null, but a missing coupon count looks like a real zero.
     */
    private String gamenum;
    private String amount;
    private String pay_password;
    private String followGameNum;
    /**
     * As a primitive int, this field cannot tell "no coupons" apart from "value never provided".
     */
    private int couponNum;

    public String getPassword() {
        return password;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getAddr() {
        return addr;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserOrder() {
        return userOrder;
    }

    public String getHead_path() {
        return head_path;
    }

    public String getSign_name() {
        return sign_name;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public String getPlatform_currency() {
        return platform_currency;
    }

    public String getGamenum() {
        return gamenum;
    }

    public String getAmount() {
        return amount;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getAgentname() {
        return agentname;
    }

    public String getFollowGameNum() {
        return followGameNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public String getType() {
        return type;
    }
}
