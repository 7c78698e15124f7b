/*
 * Binds MessageBean rows to a title, a time, an icon and an unread dot.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        ImageView img = helper.getView(R.id.iv_icon);
        TextView pointTv = helper.getView(R.id.tv_poin);

        helper.setText(R.id.tv_title, item.getNews_title());
        helper.setText(R.id.tv_time, item.getCreate_time());

        // Type "1" uses the fixed message icon as the background. Other types set a default
        // background and load the game icon into the image on top of it, with the same default as
        // placeholder.
        if ("1".equals(item.getNews_type())) {
            img.setBackgroundResource(R.drawable.icon_msg);
        } else {
            img.setBackgroundResource(R.drawable.ic_defalut_image);
            ImageUtil.loadNetPicWp(mContext, item.getGameicon(), img, R.drawable.ic_defalut_image);
        }

        //1是已读
        if ("1".equals(item.getIs_read())) {
            pointTv.setVisibility(View.GONE);
        } else {
            pointTv.setVisibility(View.VISIBLE);
        }
    }
}
