/*
 * Groups three invite reward summaries of one shared inner type, each holding a coupon plus two
 * int counters.
 */
package com.android.tianjigu.bean;

public class InviteRewardBean {

    private InvitewardBean invitewardMap;

    public InvitewardBean getInvitewardMap() {
        return invitewardMap;
    }

    public InvitewardBean getFullrewardMap() {
        return fullrewardMap;
    }

    public InvitewardBean getFreerewardMap() {
        return freerewardMap;
    }

    private InvitewardBean fullrewardMap;

    private InvitewardBean freerewardMap;


    /**
     * Non-static inner class, so creating one in code needs an enclosing InviteRewardBean
     * instance; its counts default to 0 when not filled.
     */
    public class InvitewardBean {
        private InviteCouponBean coupon;

        public int getNoReceiveCount() {
            return noReceiveCount;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public InviteCouponBean getCoupon() {
            return coupon;
        }

        private int noReceiveCount;//待领取数量
        private int totalcount;//邀请朋友数量
    }

    /**
     * Coupon amounts kept as strings, so callers parse them before comparing amount with
     * availableamount.
     */
    public class InviteCouponBean {
        private String amount;
        private String availableamount;

        public String getAmount() {
            return amount;
        }

        public String getAvailableamount() {
            return availableamount;
        }
    }
}
