/*
 * Binds GameListBean entries to the online-recommend layout with the game icon, name and content
 * text. The icon falls back to the banner placeholder rather than the square default image.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OnlineRecommendAdapter extends BaseQuickAdapter<GameListBean,BaseViewHolder> {

    Context mContext;
    public OnlineRecommendAdapter(Context context) {
        super(R.layout.item_online_recommend);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView=helper.getView(R.id.iv_icon);
        // ImageUtil.loadNetPicWp receives the banner drawable as the last argument, the image used
        // when no picture is loaded.
        ImageUtil.loadNetPicWp(mContext,item.getGameicon(),imageView, R.drawable.ic_defalut_banner );
        helper.setText(R.id.tv_name,item.getGamename());
        helper.setText(R.id.tv_describe,item.getContent());
    }
}
