/*
 * Holds one mall item as five read-only strings; both the points price and the amount are text, so
 * callers parse them before any arithmetic.
 */
package com.android.tianjigu.bean;

public class MallBean {
    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_integral() {
        return goods_integral;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getId() {
        return id;
    }

    private String goods_integral;
    private String goods_pic;

    private String goods_amount;
    private String id;
}
