/*
 * Binds GameListBean entries to the platform-coin layout with each game's icon and name.
 */
package com.android.tianjigu.adapter;

import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlatformCoinAdapter extends BaseQuickAdapter<GameListBean,BaseViewHolder> {


    public PlatformCoinAdapter() {
        super(R.layout.item_platform_coin);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView=helper.getView(R.id.iv_icon);
        // No context is passed to the constructor, so the base adapter's mContext is used for
        // image loading.
        ImageUtil.loadNetPicWp(mContext,item.getGameicon(),imageView, R.drawable.ic_defalut_image );
        helper.setText(R.id.tv_name,item.getGamename());
    }
}
