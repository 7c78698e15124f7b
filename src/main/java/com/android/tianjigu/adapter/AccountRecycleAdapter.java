/*
 * Binds TransactionBean records into item_account_recycle, showing the game, server, traded
 * account, price with a yuan sign and creation time, and colours a status label from the status
 * code.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TransactionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountRecycleAdapter extends BaseQuickAdapter<TransactionBean, BaseViewHolder> {

    private Context mContext;
    public AccountRecycleAdapter(Context context) {
        super(R.layout.item_account_recycle);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TransactionBean user) {
        TextView tv_status = holder.getView(R.id.tv_status);
        holder.setText(R.id.tv_gamename,user.getGamename());
        holder.setText(R.id.tv_servername,user.getServername());
        holder.setText(R.id.tv_trumpet,user.getTradeusername());
        // The amount is added after the currency sign without formatting, so "12.5" is shown as
        // ￥12.5.
        holder.setText(R.id.tv_price,"￥"+ user.getAmount());
        holder.setText(R.id.tv_time,user.getSCreatetime());
        // Status "1" (under review) and status "2" (rejected) share the accent colour; every other
        // value, null included, is shown as completed in grey.
        if("1".equals(user.getStatus())){//1审核中，2审核不通过
            tv_status.setText("审核中");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
        }else  if("2".equals(user.getStatus())){
            tv_status.setText("未通过");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.colorFF7));
        }else{
            tv_status.setText("已完成");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color7B));
        }

    }

}
