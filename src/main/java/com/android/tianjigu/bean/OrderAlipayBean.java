package com.android.tianjigu.bean;

/**
 * An Alipay order as the server opens it; no screen reads its fields.
 */
public class OrderAlipayBean {
}
