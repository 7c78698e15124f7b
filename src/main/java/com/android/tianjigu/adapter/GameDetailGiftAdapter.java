/*
 * Binds GiftBean items into item_gift_game_detail rows with the gift name, the content and a
 * receive button. Step id "1" marks the gift as received with a different background; any other
 * value, including null, shows the claimable state.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameDetailGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    Context mContext;

    public GameDetailGiftAdapter(Context context) {
        super(R.layout.item_gift_game_detail);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        TextView tv_receive = helper.getView(R.id.tv_receive);
        helper.setText(R.id.tv_name,item.getGift_name());
        helper.setText(R.id.tv_describe,item.getGift_content());
        // Taps on the button reach the hosting screen through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_receive);
        if ("1".equals(item.getStepid())) {
            tv_receive.setText("已领取");
            tv_receive.setBackgroundResource(R.drawable.bg_home_open2);
        } else {
            tv_receive.setText("领取");
            tv_receive.setBackgroundResource(R.drawable.bg_home_open);
        }
    }
}
