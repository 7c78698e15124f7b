/*
 * Lists coupons as single text lines in the layout the caller passes in; the first position shows
 * the bare amount and every other one appends a label chosen by the coupon type.
 */
package com.android.tianjigu.adapter;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TextViewAdapter extends BaseQuickAdapter<GameCouponBean,BaseViewHolder> {
    public TextViewAdapter(int layoutResId, List<GameCouponBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCouponBean item) {
        int position = helper.getAdapterPosition();
        // Types "1" to "5" each pick a named voucher suffix and any other type, null included, a
        // generic one, so amount "10" with type "2" reads "10" plus the game-voucher suffix.
        if (position!=0){
            if ("1".equals(item.getType())){
                helper.setText(R.id.textView,item.getAmount()+"元月卡代金券");
            }else if ("2".equals(item.getType())){
                helper.setText(R.id.textView,item.getAmount()+"元游戏代金券");
            }else if ("3".equals(item.getType())){
                helper.setText(R.id.textView,item.getAmount()+"元任务代金券");
            }else if ("4".equals(item.getType())){
                helper.setText(R.id.textView,item.getAmount()+"元新人代金券");
            }else if ("5".equals(item.getType())){
                helper.setText(R.id.textView,item.getAmount()+"元平台代金券");
            }else{
                helper.setText(R.id.textView,item.getAmount()+"元代金券");
            }
        }else {
          helper.setText(R.id.textView,item.getAmount());
        }
    }
}
