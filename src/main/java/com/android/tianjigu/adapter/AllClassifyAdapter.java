/*
 * Renders category names from AllClassifyBean and emphasises the selected one. Selection state
 * lives in each bean, so the caller moves the highlight by changing isSelect and refreshing the
 * adapter.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.AllClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AllClassifyAdapter extends BaseQuickAdapter<AllClassifyBean, BaseViewHolder> {
    Context mContext;
    public AllClassifyAdapter(Context context) {
        super(R.layout.item_all_classify);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllClassifyBean user) {
        LinearLayout ll_sort = holder.getView(R.id.ll_sort);
        TextView textView = holder.getView(R.id.textView);
        holder.setText(R.id.textView, user.getDictitem_name());
        // Both branches set colour, typeface and size, so a recycled view never keeps the selected
        // style. Selected text is bold at 14sp; all other text is normal weight at 12sp.
        if(user.isSelect()){
            textView.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            textView.setTextSize(14);
        }else{
            textView.setTextColor(mContext.getResources().getColor(R.color.color70));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//常规
            textView.setTextSize(12);
        }

    }

}
