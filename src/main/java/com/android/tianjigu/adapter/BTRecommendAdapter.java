/*
 * Shows recommended games with icon, name and description, and styles each card by its position.
 * The first and second rows each get their own background and button colour, and every later row
 * shares a third style. Clicks on the download button are passed to the hosting screen as child
 * clicks.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BTRecommendAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    Context mContext;

    public BTRecommendAdapter(Context context) {
        super(R.layout.item_bt_recommend);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameListBean user) {
        RelativeLayout rl_recommend = holder.getView(R.id.rl_recommend);
        RelativeLayout rl_content = holder.getView(R.id.rl_content);
        TextView tv_download = holder.getView(R.id.tv_download);

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, user.getGameicon(), iv_icon,R.drawable.ic_defalut_image);
        holder.setText(R.id.tv_name, user.getGamename());
        holder.setText(R.id.tv_describe, user.getContent());
        holder.addOnClickListener(R.id.tv_download);


        // Positions 0 and 1 get their own styles. Any other value, including the -1 that
        // getAdapterPosition returns when the holder has no position, falls into the third style.
        if (holder.getAdapterPosition() == 0) {
            tv_download.setTextColor(mContext.getResources().getColor(R.color.colorEB));
            rl_recommend.setBackgroundResource(R.drawable.bg_bt_recommend1);
        } else if (holder.getAdapterPosition() == 1) {
            tv_download.setTextColor(mContext.getResources().getColor(R.color.color605));
            rl_recommend.setBackgroundResource(R.drawable.bg_bt_recommend2);
        } else {
            tv_download.setTextColor(mContext.getResources().getColor(R.color.color2F8));
            rl_recommend.setBackgroundResource(R.drawable.bg_bt_recommend3);
        }
    }
}
