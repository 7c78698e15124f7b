package com.android.tianjigu.bean;

/**
 * WeChat's reply to a client-credential token request; no screen reads its fields.
 */
public class WeChatTokenResult {
}
