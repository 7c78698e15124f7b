package com.android.tianjigu.bean;

/**
 * One game account of the user, as listed for selling or recycling.
 */
public class AccountListBean {
    private String username;
    private String status;
    private String flag;
    /**
     * The name AccountDialog hands back to its Activity when this row is picked.
     */
    public String getUsername() {
        return username;
    }
    public String getStatus() {
        return status;
    }
    public String getFlag() {
        return flag;
    }
}
