/*
 * Rows of collected games, each with icon, name, categories and a time line. The collect button
 * and the whole row are both registered as child clicks for the hosting screen.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollectGameAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

    Context mContext;

    public CollectGameAdapter(Context context) {
        super(R.layout.item_collect_game);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameListBean user) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_label = holder.getView(R.id.tv_label);
        ImageUtil.loadNetPicWp(mContext, user.getGameicon(), iv_icon);
        holder.setText(R.id.tv_name, user.getGamename());
        // Category names arrive comma-separated and are shown slash-separated, so "RPG,Card"
        // becomes "RPG/Card".
        holder.setText(R.id.tv_sort, user.getSortname().replace(",", "/"));
        // The time line is chosen in order: today's opening time if present (for example "10:00"
        // gives "今天10:00开服"), else the remark, else a fixed promotional line.
        if(!TextUtils.isEmpty(user.getServicetime())){
            holder.setText(R.id.tv_time, "今天"+user.getServicetime()+"开服");
        }else{
            if(!TextUtils.isEmpty(user.getRemark())){
                holder.setText(R.id.tv_time, user.getRemark());
            }else{
                holder.setText(R.id.tv_time, "福利活动，近在天玑谷");
            }

        }
        holder.addOnClickListener(R.id.tv_collect).addOnClickListener(R.id.rl_game);
    }

}
