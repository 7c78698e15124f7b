/*
 * Shows a list of image URLs, each loaded by Glide into one rounded tile. The banner placeholder
 * is shown until the image arrives.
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

public class OpenImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public OpenImgAdapter() {
        super(R.layout.item_open_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // CenterCrop runs before RoundedCorners(3), so the corners are rounded on the cropped
        // image. mContext here is the adapter base class's own field, since no context is passed
        // in.
        Glide.with(mContext).load(item).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(3)))
                .placeholder(R.drawable.ic_defalut_banner)
                .into((ImageView) helper.getView(R.id.img));
    }
}
