/*
 * Renders game records in item_records rows: a network icon with a default placeholder, the game
 * name, and a selection marker. The marker's visibility follows isDel and its image follows
 * isSelect. Taps on the marker and on tv_open go to the BaseQuickAdapter child-click listener, so
 * any change to those flags is up to whoever registers that listener.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.RecordsBean;
import com.android.tianjigu.utils.ImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecordsAdapter extends BaseQuickAdapter<RecordsBean, BaseViewHolder> {
    Context mContext;

    public RecordsAdapter(Context context) {
        super(R.layout.item_records);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordsBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageUtil.loadNetPicWp(mContext, item.getGameicon(), imageView, R.drawable.ic_defalut_image);

        helper.setText(R.id.tv_name, item.getGamename());
        // Both branches set visibility, and both selection branches set the image, so a recycled
        // row cannot keep the marker state of an earlier item.
        if (item.isDel()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        if (item.isSelect()){
            ((ImageView)helper.getView(R.id.iv_select)).setImageResource(R.drawable.ic_collect_select);
        }else {
            ((ImageView)helper.getView(R.id.iv_select)).setImageResource(R.drawable.ic_collect_no_selected);
        }

        helper.addOnClickListener(R.id.iv_select).addOnClickListener(R.id.tv_open);
    }

}
