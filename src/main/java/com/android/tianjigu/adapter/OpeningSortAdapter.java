/*
 * Lists SortBean category names as tabs, styled by each bean's isSelected flag.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OpeningBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OpeningSortAdapter extends BaseQuickAdapter<OpeningBean.SortBean,BaseViewHolder> {

    Context mContext;

    public OpeningSortAdapter(Context context) {
        super(R.layout.item_opening_sort);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpeningBean.SortBean item) {
        TextView tv_title=helper.getView(R.id.tv_title);
        tv_title.setText(item.getSortname());
        // A selected tab gets the highlight text colour and the selected background. Others get
        // the grey colour and the plain background. Both branches set both values, so a recycled
        // view never keeps the old style.
        if (item.isSelected()){
            tv_title.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
            tv_title.setBackgroundResource(R.drawable.bg_opening_sort_selected);
        }else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color70));
            tv_title.setBackgroundResource(R.drawable.bg_opening_sort);
        }
    }
}
