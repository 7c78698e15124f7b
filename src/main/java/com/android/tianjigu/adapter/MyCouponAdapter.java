/*
 * Shows a user's coupons grouped by game. Each outer row has the game name, a platform icon and a
 * nested vertical list whose rows MyGameCouponAdapter binds. Tapping a coupon's receive button in
 * the nested list opens the game detail page for the outer row's game. The inner adapter sets each
 * coupon's background, button text, color and visibility from its isuse and type values.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.bean.MyCouponBean;
import com.android.tianjigu.ui.GameDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCouponAdapter extends BaseQuickAdapter<MyCouponBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Static, so one value is shared by every instance of both adapters; each MyGameCouponAdapter
     * constructor overwrites it.
     */
    private static String mType;

    public MyCouponAdapter(Context context) {
        super(R.layout.item_my_coupon);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCouponBean item) {

        ImageView typeView = helper.getView(R.id.iv_type);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);


        helper.setText(R.id.tv_title, item.getGamename());

        // Only "1" and "4" set an icon; other values show none.
        if ("1".equals(item.getSuitmodel())) {//安卓
            typeView.setImageResource(R.drawable.icon_service_android);
        } else if ("4".equals(item.getSuitmodel())) {//h5
            typeView.setImageResource(R.drawable.icon_service_h5);
        } else {
            typeView.setImageDrawable(null);
        }

        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous game's coupon list or listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The "1" type is stored only in the static mType.
        MyGameCouponAdapter gameCouponAdapter = new MyGameCouponAdapter(mContext, "1");
        recyclerView.setAdapter(gameCouponAdapter);
        gameCouponAdapter.setNewData(item.getGame());
        // The inner adapter registers clicks on both tv_receive and tv_game, but only tv_receive
        // leads anywhere. The item captured here is the outer game, so every coupon in the list
        // opens the same game.
        gameCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_receive) {
                    mContext.startActivity(GameDetailActivity.getStartIntent(mContext, item.getGamename(), item.getGameCode()));
                }
            }
        });

    }

    /**
     * Binds one coupon row: the amount, a threshold-and-discount title, the expiry date, and a
     * receive button styled by isuse and type.
     */
    public static class MyGameCouponAdapter extends BaseQuickAdapter<GameCouponBean, BaseViewHolder> {

        Context mContext;

        public MyGameCouponAdapter(Context context, String type) {
            super(R.layout.item_game_coupon);
            mContext = context;
            mType = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameCouponBean item) {
            TextView gameTv = helper.getView(R.id.tv_game);

            helper.setText(R.id.tv_price, item.getAmount());
            // With availableamount "100" and amount "10" the title reads 满100元立减10元.
            helper.setText(R.id.tv_title, "满" + item.getAvailableamount() + "元立减" + item.getAmount() + "元");
            helper.setText(R.id.tv_time, "有效期至 " + item.getDate());

            // Isuse "2" is used and "1" awaiting payment; anything else counts as usable and is
            // split by type. The button shows unless the type hides it below.
            helper.setGone(R.id.tv_receive, true);
            if ("2".equals(item.getIsuse())) {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon2);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.color7B));
                helper.setText(R.id.tv_receive, "已使用");
            } else if ("1".equals(item.getIsuse())) {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon1);
                helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));
                helper.setText(R.id.tv_receive, "待付款");
            } else {
                helper.setBackgroundRes(R.id.rl_left_coupon, R.drawable.icon_left_coupon1);
                // For usable coupons, type "2" and the remaining types differ only in label text;
                // both use the same highlight color.
                if ("4".equals(item.getType()) || "1".equals(item.getType())) {
                    // Types "4" and "1" hide the button.
                    helper.setGone(R.id.tv_receive, false);
                } else if ("2".equals(item.getType())) {
                    helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));
                    helper.setText(R.id.tv_receive, "去使用");
                } else {
                    helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));
                    helper.setText(R.id.tv_receive, "可使用");
                }
            }
            // Both child views forward taps to whatever OnItemChildClickListener the owner sets;
            // in this file that is the listener set in the outer convert.
            helper.addOnClickListener(R.id.tv_receive).addOnClickListener(R.id.tv_game);

        }
    }

}
