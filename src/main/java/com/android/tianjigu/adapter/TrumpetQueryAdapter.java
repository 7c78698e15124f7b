/*
 * Lists accounts with their name, balance, today's amount and total amount as text, and reports
 * taps on the recharge button as item-child clicks so the host can tell which row was tapped.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TrumpetListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrumpetQueryAdapter extends BaseQuickAdapter<TrumpetListBean,BaseViewHolder> {
    Context mContext;
    public TrumpetQueryAdapter(Context context) {
        super(R.layout.item_trumpet_query);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrumpetListBean item) {
        helper.setText(R.id.tv_account,item.getUsername());

        helper.setText(R.id.tv_balance,item.getUnamount());
        helper.setText(R.id.tv_today,item.getTodayamount());
        helper.setText(R.id.tv_all,item.getAllamount());

        helper.addOnClickListener(R.id.tv_recharge);
    }
}
