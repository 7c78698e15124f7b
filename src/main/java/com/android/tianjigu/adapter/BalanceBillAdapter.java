/*
 * Turns BillListBean balance records into rows. The type code picks a title and a sign, and both
 * the amount and the balance after the transaction are formatted with StringUtil.formatDouble2.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.BillListBean;
import com.android.tianjigu.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BalanceBillAdapter extends BaseQuickAdapter<BillListBean, BaseViewHolder> {


    private String mType;

    public BalanceBillAdapter(Context context,String type) {
        super(R.layout.item_my_bill);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, BillListBean user) {

        // Codes 51 (grain recharge) and 55 (withdrawal) are shown as debits with "-". Codes 50,
        // 53, 54, 59, 71, 72, 73 and any unknown code are shown as credits with "+"; unknown codes
        // get the generic recharge title. Every branch overwrites this initial "-".
        String operator = "-";
        if("50".equals(user.getType())){
            holder.setText(R.id.tv_title, "余额充值");
            operator = "+";
        }else if("51".equals(user.getType())){
            holder.setText(R.id.tv_title, "谷粒充值");
            operator = "-";
        }else if("53".equals(user.getType())){
            holder.setText(R.id.tv_title, "签到红包");
            operator = "+";
        }else if("55".equals(user.getType())){
            holder.setText(R.id.tv_title, "余额提现");
            operator = "-";
        }else if("54".equals(user.getType())){
            holder.setText(R.id.tv_title, "折扣返还余额");
            operator = "+";
        }else if("71".equals(user.getType())){
            holder.setText(R.id.tv_title, "新人福利");
            operator = "+";
        }else if("72".equals(user.getType())){
            holder.setText(R.id.tv_title, "玩家卖出账号");
            operator = "+";
        }else if("73".equals(user.getType())){
            holder.setText(R.id.tv_title, "玩家回收账号");
            operator = "+";
        }else if("59".equals(user.getType())){
            holder.setText(R.id.tv_title, "兑换红包");
            operator = "+";
        }else{
            holder.setText(R.id.tv_title,"充值");
            operator = "+";
        }
        // The amount must be numeric text, because parseFloat throws on null or non-numeric input.
        // The balance below is different: it defaults to 0 when empty.
        float price = Float.parseFloat(user.getAmount());
        float totlePrice = 0f;
        if(!TextUtils.isEmpty(user.getAfteramount())){
            totlePrice = Float.parseFloat(user.getAfteramount());
        }
        // For example, type "55" with amount "10" shows "-" followed by the formatted 10.0, and an
        // empty afteramount shows a balance formatted from 0.
        holder.setText(R.id.tv_price,operator+StringUtil.formatDouble2(price));
        holder.setText(R.id.tv_totleprice,"余额："+StringUtil.formatDouble2(totlePrice));
        // The time is set only when it is present; otherwise the view keeps its existing text.
        if(!TextUtils.isEmpty(user.getPaytime())){
            holder.setText(R.id.tv_time,user.getPaytime());
        }
    }

}
