package com.android.tianjigu.bean;

/**
 * WeChat's profile of a signed-in user; no screen reads its fields.
 */
public class WeChatUserInfoResult {
}
