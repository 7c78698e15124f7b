/*
 * Binds GiftBean items into item_gift_game rows: name, content, type, total count and a receive
 * button colored by claim state. Unlike GameDetailGiftAdapter, it shows the type and count, and it
 * changes the text color rather than the background.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    Context mContext;

    public GameGiftAdapter(Context context) {
        super(R.layout.item_gift_game);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        TextView tv_receive = helper.getView(R.id.tv_receive);
        helper.setText(R.id.tv_name,item.getGift_name());
        helper.setText(R.id.tv_describe,item.getGift_content());
        helper.setText(R.id.tv_sort,item.getType_name());
        // The count shows as 共N个, e.g. gift_amount "50" gives "共50个".
        helper.setText(R.id.tv_sum,"共"+item.getGift_amount()+"个");

        // Only step id "1" counts as received; null or any other value gives the claimable text
        // and color.
        if ("1".equals(item.getStepid())) {
            tv_receive.setText("已领取");
            helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.color7B));

        } else {
            tv_receive.setText("领取");
            helper.setTextColor(R.id.tv_receive, mContext.getResources().getColor(R.color.colorFF7));

        }
        helper.addOnClickListener(R.id.tv_receive);
    }
}
