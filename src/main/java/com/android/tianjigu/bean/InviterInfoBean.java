/*
 * Holds an inviter's head picture path and a coupon, both read-only.
 */
package com.android.tianjigu.bean;

public class InviterInfoBean {

    private String headpath;

    public String getHeadpath() {
        return headpath;
    }

    public InviteCouponBean getCoupon() {
        return coupon;
    }

    private InviteCouponBean coupon;

    /**
     * Non-static inner class, so it is tied to an enclosing InviterInfoBean instance when built in
     * code.
     */
    public class InviteCouponBean {
        public String getAvailableamount() {
            return availableamount;
        }

        public String getAmount() {
            return amount;
        }

        private String amount;
        private String availableamount;
    }
}
