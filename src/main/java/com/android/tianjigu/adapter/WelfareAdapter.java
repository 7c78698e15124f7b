/*
 * Shows one welfare activity per row: its picture is loaded from the activity's picture URL into
 * the icon through ImageUtil, and its name is set as the description text.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.ActivityBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WelfareAdapter extends BaseQuickAdapter<ActivityBean,BaseViewHolder> {
    Context mContext;
    public WelfareAdapter(Context context) {
        super(R.layout.item_wefare);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext,item.getActivity_pic(),ivIcon);
        helper.setText(R.id.tv_describe,item.getActivity_name());
    }
}
