package com.android.tianjigu.bean;

/**
 * WeChat's reply to the exchange of an authorisation code.
 */
public class WxLoginResult {
    /**
     * Used together with openid to request the user's profile from WeChat.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
