/*
 * Shows TransactionBean listings in item_sales_account rows: the first image, the title, a
 * game/server/total-recharge summary, the price, the view count and a status label. The status
 * text depends on the type given to the constructor. Type "1" maps status codes 1 to 7 to labels,
 * while any other type labels only codes 6 and 7.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 帐号出售 帐号购买

public class SalesAccountAdapter extends BaseQuickAdapter<TransactionBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Selects which status mapping convert applies. It is only ever compared against "1".
     */
    String mType;

    public SalesAccountAdapter(Context context, String type) {
        super(R.layout.item_sales_account);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransactionBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        final TextView mTextView = helper.getView(R.id.tv_status);
        // Images holds a list encoded as one string. StringUtil.StringToList splits it, and only
        // the first entry is loaded. With a null or empty string, no image load is started.
        if (!TextUtils.isEmpty(item.getImages())){
            ImageUtil.loadNetPicWp(mContext, StringUtil.StringToList(item.getImages()).get(0), imageView);
        }
        helper.setText(R.id.tv_name, item.getTitle());
        // Example: game A, server S1 and total 300 give "A | S1 | 累充300".
        helper.setText(R.id.tv_sort, item.getGamename() + " | " + item.getServername() + " | 累充"+item.getTotalamount());
        helper.setText(R.id.tv_price, item.getPrice());
        helper.setText(R.id.tv_visitors_number, item.getBrowercount() + "人浏览");

        // Status is compared as a string. A code outside the matched set sets no text during this
        // bind.
        if ("1".equals(mType)) {
            if ("1".equals(item.getStatus())) {
                mTextView.setText("审核中");
            } else if ("2".equals(item.getStatus())) {
                mTextView.setText("审核失败");
            } else if ("3".equals(item.getStatus())) {
                mTextView.setText("上架中");
            } else if ("4".equals(item.getStatus())) {
                mTextView.setText("已下架");
            } else if ("5".equals(item.getStatus())) {
                mTextView.setText("交易中");
            } else if ("6".equals(item.getStatus())) {
                mTextView.setText("待收货");
            } else if ("7".equals(item.getStatus())) {
                mTextView.setText("交易完成");
            }
        } else {
            if ("6".equals(item.getStatus())) {
                mTextView.setText("待收货");
            } else if ("7".equals(item.getStatus())) {
                mTextView.setText("交易完成");
            }
        }
    }

}
