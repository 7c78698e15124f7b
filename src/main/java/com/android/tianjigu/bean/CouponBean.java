/*
 * Groups coupons into two lists of GameCouponBean, each returned as held and null when absent.
 */
package com.android.tianjigu.bean;

import java.util.List;

public class CouponBean {

    private List<GameCouponBean> newPeople;

    public List<GameCouponBean> getNewPeople() {
        return newPeople;
    }

    public List<GameCouponBean> getVipCard() {
        return vipCard;
    }

    private List<GameCouponBean> vipCard;


}
