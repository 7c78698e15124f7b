/*
 * Binds GameCouponBean items into item_game_coupon rows showing the amount, a spend-threshold
 * title and an expiry date, plus a receive button whose look depends on the mode. With no type,
 * the button text comes from the bean's step name and step id "1" greys it out; with any non-empty
 * type, the status field picks between received and not-received text. Taps on the button are
 * routed to the adapter's child-click listener.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameCouponAdapter extends BaseQuickAdapter<GameCouponBean, BaseViewHolder> {

    Context mContext;
    /**
     * Null when built by the one-argument constructor, which selects the step-based mode.
     */
    String mType;

    public GameCouponAdapter(Context context) {
        super(R.layout.item_game_coupon);
        this.mContext = context;
    }

    public GameCouponAdapter(Context context, String type) {
        super(R.layout.item_game_coupon);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCouponBean item) {
        helper.setText(R.id.tv_price, item.getAmount());
        // Title reads as a spend threshold and a reduction, e.g. availableamount "100" and amount
        // "10" give "满100元立减10元".
        helper.setText(R.id.tv_title, "满" + item.getAvailableamount() + "元立减" + item.getAmount() + "元");
        helper.setText(R.id.tv_time, "有效期至 " + item.getEndtime());

        if (TextUtils.isEmpty(mType)) {
            helper.setText(R.id.tv_receive, item.getStepname());
            if ("1".equals(item.getStepid())) {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon2);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.color7B));
            } else {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon1);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));
            }
        } else {
            if ("1".equals(item.getStatus())) {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon2);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.color7B));
                helper.setText(R.id.tv_receive, "已领取");
            } else {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon1);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));
                helper.setText(R.id.tv_receive, "未领取");
            }

        }
        // Registered on every bind so the hosting screen's child-click listener receives taps on
        // tv_receive.
        helper.addOnClickListener(R.id.tv_receive);
    }
}
