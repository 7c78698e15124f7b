/*
 * Groups an account's amount figures and payment-password value as strings with getters only.
 * Nothing here parses the amounts or assigns any field.
 */
package com.android.tianjigu.bean;

/**
 * 充值详情信息
 */
public class RechargeInfoBean {

    private String amount;
    private String pay_password;
    private String diswithdrawamount;
    private String withdrawamount;

    public String getAmount() {
        return amount;
    }

    public String getPay_password() {
        return pay_password;
    }

    public String getDiswithdrawamount() {
        return diswithdrawamount;
    }

    public String getWithdrawamount() {
        return withdrawamount;
    }
}
