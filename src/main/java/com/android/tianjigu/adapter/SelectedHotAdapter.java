/*
 * Binds GameListBean games to item_selected_hot rows with an icon, name, description and up to
 * three category tags. The description falls back to a fixed text when the remark is empty. The
 * tags come from splitting the comma-separated sort name.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectedHotAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {
    Context mContext;

    public SelectedHotAdapter(Context context) {
        super(R.layout.item_selected_hot);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        TextView mTVSort1 = helper.getView(R.id.tv_sort1);
        TextView mTVSort2 = helper.getView(R.id.tv_sort2);
        TextView mTVSort3 = helper.getView(R.id.tv_sort3);
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), imageView, R.drawable.ic_defalut_image);
        helper.setText(R.id.tv_name,item.getGamename());
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fixed
        // fallback text.
        if (!TextUtils.isEmpty(item.getRemark())){
            helper.setText(R.id.tv_describe,item.getRemark());
        }else {
            helper.setText(R.id.tv_describe,"福利活动，近在天玑谷");
        }
        // Splitting "A,B,C,D" gives four parts; only the first three fill tags and the fourth is
        // dropped. An empty sort name splits into one empty part, so the first tag is shown with
        // empty text.
        String[] ss = item.getSortname().split("\\,");
        // Views without a tag are hidden, so a recycled row keeps no tag of an earlier item.
        mTVSort1.setVisibility(View.GONE);
        mTVSort2.setVisibility(View.GONE);
        mTVSort3.setVisibility(View.GONE);
        for (int i = 0; i < ss.length; i++) {
            // The index picks the view. For example, "A,B" shows tags 1 and 2 and leaves tag 3
            // hidden by the reset above.
            if (i == 0){
                mTVSort1.setVisibility(View.VISIBLE);
                mTVSort1.setText(ss[0]);
            } else if (i == 1){
                mTVSort2.setVisibility(View.VISIBLE);
                mTVSort2.setText(ss[1]);
            } else if (i == 2){
                mTVSort3.setVisibility(View.VISIBLE);
                mTVSort3.setText(ss[2]);
            }
        }
    }
}
