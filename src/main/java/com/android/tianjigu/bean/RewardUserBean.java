/*
 * Describes one invited user and the reward figures tied to them, mobile number included, as
 * strings with getters only. No field is set inside the class.
 */
package com.android.tianjigu.bean;

/**
 * 受邀用户
 */
public class RewardUserBean {

    private String invitereward;
    private String fullreward;
    private String mobile;
    private String freereward;
    private String invitee;

    public String getInvitereward() {
        return invitereward;
    }

    public String getFullreward() {
        return fullreward;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFreereward() {
        return freereward;
    }

    public String getInvitee() {
        return invitee;
    }
}
