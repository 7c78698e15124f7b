/*
 * Binds a list of GameListBean entries to the new-recommend item layout, showing each game's
 * picture, name and category line. The picture comes from picture_path, not the game icon.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewRecommendAdapter extends BaseQuickAdapter<GameListBean,BaseViewHolder> {

    Context mContext;

    public NewRecommendAdapter(Context context) {
        super(R.layout.item_new_recommend);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView=helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext,item.getPicture_path(),imageView, R.drawable.ic_defalut_image);
        helper.setText(R.id.tv_name,item.getGamename());
        // Categories arrive comma-separated and are shown slash-separated in one text view, for
        // example "A,B" becomes "A/B".
        helper.setText(R.id.tv_sort,item.getSortname().replace(",","/"));
    }
}
