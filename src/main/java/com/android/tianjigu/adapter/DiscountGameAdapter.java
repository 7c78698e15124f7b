/*
 * Binds each GameListBean into an item_discount_game row: an icon loaded through ImageUtil, the
 * name, the categories, an open-time line and a discount badge. The library calls convert for each
 * bound row, and every text field is set on each pass so a recycled view keeps no stale text.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class DiscountGameAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    Context mContext;

    public DiscountGameAdapter(Context context) {
        super(R.layout.item_discount_game);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), iv_icon);

        helper.setText(R.id.tv_name, item.getGamename());
        // Comma-separated sort names are shown with slashes, e.g. "RPG,Card" becomes "RPG/Card".
        helper.setText(R.id.tv_sort, item.getSortname().replace(",", "/"));

        if (!TextUtils.isEmpty(item.getServicetime())) {
            helper.setText(R.id.tv_time, "今天" + item.getServicetime() + "开服");
        } else if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_time, item.getRemark());
        } else {
            helper.setText(R.id.tv_time, "福利活动，近在天玑谷");
        }

        if (!TextUtils.isEmpty(item.getFirstdiscount())) {
            // The discount string is scaled by 0.1 and formatted to one decimal, e.g. "85" gives
            // 8.5 and shows as "8.5折"; a non-numeric string throws NumberFormatException.
            Double d = Double.parseDouble(item.getFirstdiscount())*0.1;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String s = decimalFormat.format(d);
            helper.setText(R.id.tv_discount, s + "折");
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's discount.
            helper.setText(R.id.tv_discount, "");
        }
    }
}
