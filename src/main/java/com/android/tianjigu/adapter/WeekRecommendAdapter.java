/*
 * Shows recommended games with an icon, name and category line; the type passed at construction
 * picks the icon's size.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WeekRecommendAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    private Context mContext;
    private String mType;

    public WeekRecommendAdapter(Context context, String type) {
        super(R.layout.item_week_recommend);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        ImageUtil.loadNetPicWp(mContext,item.getGameicon(),ivIcon,R.drawable.ic_defalut_image);
        helper.setText(R.id.tv_name,item.getGamename());
        // Commas in the sort names become slashes, so "RPG,Card" shows as "RPG/Card".
        helper.setText(R.id.tv_sort,item.getSortname().replace(",","/"));

        // Type "0" sets the icon to 195 by 195 and any other value, null included, to 215 by 215;
        // LayoutParams sizes are in pixels, so the shown size varies with screen density.
        if ("0".equals(mType)){
            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
            layoutParams.width = 195;
            layoutParams.height = 195;
            ivIcon.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
            layoutParams.width = 215;
            layoutParams.height = 215;
            ivIcon.setLayoutParams(layoutParams);
        }
    }
}
