/*
 * Binds banner entries to rounded, center-cropped images in a list and sends taps to a detail
 * page. The mType string given at construction picks both the image field read from each
 * HomeBannerBean and the page opened on tap, so one adapter serves two kinds of banner. Each tap
 * first goes through UserUtil.checkLogin, and nothing opens when it returns false.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.TradeDetailActivity;
import com.android.tianjigu.utils.UserUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImageBannerAdapter extends BaseQuickAdapter<HomeBannerBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Only ever compared against "1"; any other value, including null, takes the else branches in
     * convert.
     */
    private String mType;


    public ImageBannerAdapter(Context context,String type) {
        super(R.layout.item_image);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBannerBean item) {

        final ImageView img = helper.getView(R.id.img);
        // Type "1" loads getPicture_path and any other type loads getImages. Both apply a 24 px
        // corner radius after the center crop and show the default banner drawable while loading.
        if("1".equals(mType)){
            Glide.with(mContext)
                    .load(item.getPicture_path())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(24)))
                    .placeholder(R.drawable.ic_defalut_banner)
                    .into(img);
        }else {
            Glide.with(mContext)
                    .load(item.getImages())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(24)))
                    .placeholder(R.drawable.ic_defalut_banner)
                    .into(img);
        }

        // Each bind sets a new listener, which replaces the old one, so a recycled row always
        // opens the entry it currently shows.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.checkLogin(mContext)) {
                    // Type "1" opens the game detail page by name and code; others open the trade
                    // detail page by item id with "1", as the trade hall does.
                    if("1".equals(mType)){
                        mContext.startActivity(GameDetailActivity.getStartIntent(mContext,item.getGamename(),item.getGame_code()));
                    }else {
                        mContext.startActivity(TradeDetailActivity.getStartIntent(mContext, item.getId(),"1"));
                    }
                }
            }
        });
    }
}
