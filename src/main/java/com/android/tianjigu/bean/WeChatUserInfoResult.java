/*
 * Exposes the openid, nickname and unionid as read-only strings; none of them has a setter.
 */
package com.android.tianjigu.bean;

/**
 * WeChat's profile of a signed-in user.
 */
public class WeChatUserInfoResult {
    private String openid;
    private String nickname;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }
}
