/*
 * Holds a WeChat binding state and nickname as two mutable strings, read and written through plain
 * getters and setters.
 */
package com.android.tianjigu.bean;

public class BindWechatBean {
    /**
     * Stored as text, not as a boolean.
     */
    private String isBanding;

    public String getIsBanding() {
        return isBanding;
    }

    public void setIsBanding(String isBanding) {
        this.isBanding = isBanding;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    private String wxNickname;
}
