/*
 * Shows AllClassifyBean categories in item_selected_sort rows. Each row is labelled with its
 * dictionary item name and gets a background chosen by its position in the list.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.AllClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectedSortAdapter extends BaseQuickAdapter<AllClassifyBean, BaseViewHolder> {
    Context mContext;

    public SelectedSortAdapter(Context context) {
        super(R.layout.item_selected_sort);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllClassifyBean item) {
      TextView textView =  helper.getView(R.id.tv_name);
        textView.setText(item.getDictitem_name());
        // Only positions 0, 1 and 2 get distinct backgrounds. From position 3 on, no background is
        // set here, so the view keeps whatever background it already has.
        if (helper.getAdapterPosition() == 0){
            textView.setBackgroundResource(R.drawable.bg_home_legend);
        }else if (helper.getAdapterPosition() == 1){
            textView.setBackgroundResource(R.drawable.bg_home_xianxia);
        }else if (helper.getAdapterPosition() == 2){
            textView.setBackgroundResource(R.drawable.bg_home_cards);
        }
    }
}
