/*
 * List of sub-accounts from TrumpetListBean for the user to pick from. Each row shows the account
 * name, a selection icon driven by the bean's isSelect flag and a frozen label for status "1".
 * Taps on the icon are reported as child clicks, so the host updates the flags and refreshes the
 * list.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TrumpetListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseTrumpetAdapter extends BaseQuickAdapter<TrumpetListBean, BaseViewHolder> {

    Context mContext;

    public ChooseTrumpetAdapter(Context context) {
        super(R.layout.item_choose_trumpet);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TrumpetListBean user) {
        TextView tv_status = holder.getView(R.id.tv_status);
        holder.setText(R.id.tv_account, user.getUsername());

        /**
         * 设置选中图片
         */
        if(user.isSelect()){
            ImageView iv_select = holder.getView(R.id.iv_select);
            iv_select.setImageResource(R.drawable.ic_collect_select);
        }else{
            ImageView iv_select = holder.getView(R.id.iv_select);
            iv_select.setImageResource(R.drawable.ic_collect_no_selected);
        }

        // Only status "1" shows the frozen label; otherwise the label is hidden so recycled rows
        // are reset.
        if("1".equals(user.getStatus())){
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已冻结");
        }else{
            tv_status.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.iv_select);
    }

}
