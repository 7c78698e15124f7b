/*
 * Binds GiftAllBean items into item_gift rows that combine the game icon and name with the gift's
 * name, type, count and content. The receive button treats step id "0" as claimable and any other
 * value, including null, as received, the reverse default of the gift adapters that test for "1".
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GiftAllBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GiftAdapter extends BaseQuickAdapter<GiftAllBean, BaseViewHolder> {

    Context mContext;

    public GiftAdapter(Context context) {
        super(R.layout.item_gift);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftAllBean item) {
        TextView tv_receive = helper.getView(R.id.tv_receive);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), iv_icon);
        helper.setText(R.id.tv_gamename, item.getGamename());
        helper.setText(R.id.tv_giftname, item.getGift_name());
        helper.setText(R.id.tv_giftsort, item.getType_name());
        // The count shows as 共N个, e.g. gift_amount "20" gives "共20个".
        helper.setText(R.id.tv_giftnum, "共" + item.getGift_amount() + "个");
        helper.setText(R.id.tv_describe, item.getGift_content());
        if ("0".equals(item.getStepid())) {
            tv_receive.setText("领取");
        } else {
            tv_receive.setText("已领取");
        }
        // Both the all-gifts link and the receive button forward taps to the child-click listener,
        // which receives the tapped view and so can tell the two apart.
        helper.addOnClickListener(R.id.tv_all_gift).addOnClickListener(R.id.tv_receive);
    }
}
