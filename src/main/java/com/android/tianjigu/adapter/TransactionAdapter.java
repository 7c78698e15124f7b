/*
 * Binds one trade listing per row: a thumbnail with screenshot count, the title, a line of game,
 * server and total recharge joined by " | ", the price and the view count.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TransactionAdapter extends BaseQuickAdapter<TransactionBean,BaseViewHolder> {
    private Context mContext;
    public TransactionAdapter(Context context) {
        super(R.layout.item_transaction);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionBean item) {

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvCount = helper.getView(R.id.tv_count);

        // With images present, StringUtil.StringToList splits them, the first entry becomes the
        // thumbnail and the entry count feeds the label, so three entries show "3" plus the
        // screenshot suffix. With none, the count is hidden and the default image set, so a
        // recycled row loses its old picture.
        if (!TextUtils.isEmpty(item.getImages())){
            ImageUtil.loadNetPicWp(mContext, StringUtil.StringToList(item.getImages()).get(0), ivIcon);
            helper.setVisible(R.id.tv_count,true);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(StringUtil.StringToList(item.getImages()).size()+"张截图");
        } else {
            tvCount.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.ic_defalut_image);
        }

        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_sort,item.getGamename()+" | "+item.getServername()+" | "+"累充"+item.getTotalamount());
        helper.setText(R.id.tv_price,item.getPrice());
        helper.setText(R.id.tv_visitors_number,item.getBrowercount()+"人浏览");

    }

}
