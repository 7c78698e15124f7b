/*
 * Binds PointsMallBean coupon goods to a card showing the amount, the minimum spend, the points
 * cost and the remaining stock.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.PointsMallBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PointsMallAdapter extends BaseQuickAdapter<PointsMallBean,BaseViewHolder> {

    /**
     * The context argument is accepted but not stored; only the layout is passed to the base
     * class.
     */
    public PointsMallAdapter(Context context) {
        super(R.layout.item_points_mall);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsMallBean item) {
        helper.setText(R.id.tv_price,item.getAmount());
        // The minimum spend is wrapped in a fixed label, and the stock count is shown after a
        // fixed prefix.
        helper.setText(R.id.tv_full,"满"+item.getAvailableamount()+"元立减");
        helper.setText(R.id.tv_integral_num,item.getGoods_integral());
        helper.setText(R.id.tv_stock,"剩余："+item.getGoods_amount());
    }
}
