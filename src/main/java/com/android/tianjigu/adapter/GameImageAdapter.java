/*
 * Loads each image URL string into item_image_game with Glide, center-cropped and with rounded
 * corners, showing a default banner placeholder while loading.
 */
package com.android.tianjigu.adapter;

import android.widget.ImageView;

import com.android.tianjigu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GameImageAdapter() {
        super(R.layout.item_image_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //圆角图片
        RequestOptions myOptions = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(24));
        // mContext is the field inherited from the library base class, since this adapter takes no
        // context. The crop runs before the 24-pixel corner rounding, so the corners match the
        // final bounds.
        Glide.with(mContext).load(item).apply(myOptions).placeholder(R.drawable.ic_defalut_banner).into((ImageView) helper.getView(R.id.img));
    }
}
