package com.android.tianjigu.bean;

import java.io.Serializable;

/**
 * One voucher of the points mall; it travels to the goods detail in an Intent.
 */
public class PointsMallBean implements Serializable {
    /**
     * Serializable so it can ride in an Intent extra. Every field must stay serializable too,
     * which String is.
     */
    private String id;
    private String amount;
    private String availableamount;
    private String goods_integral;
    private String goods_amount;
    public String getId() {
        return id;
    }
    public String getAmount() {
        return amount;
    }
    public String getAvailableamount() {
        return availableamount;
    }
    public String getGoods_integral() {
        return goods_integral;
    }
    public String getGoods_amount() {
        return goods_amount;
    }
}
