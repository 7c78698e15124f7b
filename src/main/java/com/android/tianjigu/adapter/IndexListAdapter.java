/*
 * Binds game list rows using two layouts: item type 0 uses the header layout and type 1 the
 * regular row, and the same convert code fills both. Every row gets an icon, a name, category
 * text, a time or remark line and an optional label; type 0 rows also load a large picture.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndexListAdapter extends BaseMultiItemQuickAdapter<GameListBean, BaseViewHolder> {

    Context mContext;

    public IndexListAdapter(Context context) {
        // Starts with no data; rows arrive later through the base adapter's data setters. Both
        // layouts must contain every view id that convert looks up.
        super(null);
        mContext = context;
        addItemType(0, R.layout.header_index_list);
        addItemType(1, R.layout.item_index_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {

        ImageView img = helper.getView(R.id.iv_icon);
        TextView labelTv = helper.getView(R.id.tv_label);
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), img);
        helper.setText(R.id.tv_name, item.getGamename());
        // Commas in the category string become slashes, so "A,B" shows as "A/B".
        helper.setText(R.id.tv_sort, item.getSortname().replace(",", "/"));
        // A non-empty service time wins; otherwise the remark shows, and if both are empty a fixed
        // slogan fills the line.
        if (!TextUtils.isEmpty(item.getServicetime())) {
            helper.setText(R.id.tv_time, "今天" + item.getServicetime() + "开服");
        } else {
            if (!TextUtils.isEmpty(item.getRemark())) {
                helper.setText(R.id.tv_time, item.getRemark());
            } else {
                helper.setText(R.id.tv_time, "福利活动，近在天玑谷");
            }

        }

        // An empty or null game_sort hides the label. Any non-empty value other than "1", "2" or
        // "3" shows the label without setting its text or background.
        if (!TextUtils.isEmpty(item.getGame_sort())) {
            labelTv.setVisibility(View.VISIBLE);
            if ("1".equals(item.getGame_sort())) {
                // sort "1" has the label as laid out: no text, no background
                labelTv.setText("");
                labelTv.setBackgroundResource(0);
            } else if ("2".equals(item.getGame_sort())) {
                labelTv.setText("");
                labelTv.setBackgroundResource(R.drawable.icon_home_green);
            } else if ("3".equals(item.getGame_sort())) {
                labelTv.setText("新服");
                labelTv.setBackgroundResource(R.drawable.icon_home_blue);
            }

        } else {
            labelTv.setVisibility(View.GONE);
        }

        if (item.getItemType() == 0) {
            ImageView biglogo = helper.getView(R.id.iv_biglogo);
            ImageUtil.loadNetPicWp(mContext, item.getPicture_path(), biglogo);
        }

    }
}
