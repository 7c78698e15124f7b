/*
 * Binds StrategyBean guides to item_strategy rows. The picture path loads into the icon without a
 * placeholder argument, the strategy name fills the title, and the creation time fills the
 * description view.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StrategyAdapter extends BaseQuickAdapter<StrategyBean, BaseViewHolder> {
    Context mContext;

    public StrategyAdapter(Context context) {
        super(R.layout.item_strategy);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, item.getPicture_path(), imageView);

        helper.setText(R.id.tv_name, item.getStrategy_name());
        // The description view carries the creation time, not body text.
        helper.setText(R.id.tv_describe, item.getCreate_time());
    }
}
