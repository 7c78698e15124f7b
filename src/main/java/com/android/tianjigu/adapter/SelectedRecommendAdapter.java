/*
 * Binds GameListBean games to item_selected_recommend rows. The icon loads over the network with a
 * banner placeholder, and the name and content text fill the title and description views.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectedRecommendAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {
    Context mContext;

    public SelectedRecommendAdapter(Context context) {
        super(R.layout.item_selected_recommend);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // The fallback image here is the banner drawable, where the hot list uses the default
        // image drawable.
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), imageView, R.drawable.ic_defalut_banner);
        helper.setText(R.id.tv_name,item.getGamename());
        helper.setText(R.id.tv_describe,item.getContent());

    }
}
