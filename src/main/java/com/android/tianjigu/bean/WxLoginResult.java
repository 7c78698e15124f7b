package com.android.tianjigu.bean;

/**
 * WeChat's reply to the exchange of an authorisation code; no screen reads its fields.
 */
public class WxLoginResult {
}
