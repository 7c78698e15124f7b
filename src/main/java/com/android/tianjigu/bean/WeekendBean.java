/*
 * Bundles three lists of games, coupons and StrategyBean activities. Each getter returns its
 * stored list as is, which is null when never filled.
 */
package com.android.tianjigu.bean;

import java.util.List;

/*本周末惊喜*/
public class WeekendBean {
    private List<GameListBean> lstGameInfo;

    private List<GameCouponBean> lstCoupon;

    private List<StrategyBean> lstActivity;

    public List<GameListBean> getLstGameInfo() {
        return lstGameInfo;
    }

    public List<GameCouponBean> getLstCoupon() {
        return lstCoupon;
    }

    public List<StrategyBean> getLstActivity() {
        return lstActivity;
    }
}
