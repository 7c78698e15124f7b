/*
 * Binds AccountListBean rows into item_account_list in one of two modes, chosen by the type string
 * given at construction. Type "1" shows the recharge block, and any other value, null included,
 * shows the trade block. Each bind sets the visibility of both blocks, so a recycled row never
 * keeps the other mode's layout.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.AccountListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountListAdapter extends BaseQuickAdapter<AccountListBean, BaseViewHolder> {

    Context mContext;
    private String mType;

    /**
     * The type is compared with "1".equals, so a null type falls into trade mode without throwing.
     */
    public AccountListAdapter(Context context, String type) {
        super(R.layout.item_account_list);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountListBean user) {
        RelativeLayout rl_recharge = holder.getView(R.id.rl_recharge);
        RelativeLayout rl_trade = holder.getView(R.id.rl_trade);
        TextView tv_servername = holder.getView(R.id.tv_servername);
        TextView tv_rolename = holder.getView(R.id.tv_rolename);
        TextView tv_rolename2 = holder.getView(R.id.tv_rolename2);
        TextView tv_status1 = holder.getView(R.id.tv_status1);
        TextView tv_status = holder.getView(R.id.tv_status);


        if ("1".equals(mType)) {
            rl_recharge.setVisibility(View.VISIBLE);
            rl_trade.setVisibility(View.GONE);
            tv_rolename.setText(user.getUsername());
            // Flag "1" means a role was detected and gets the highlight colour; any other flag,
            // null included, gets grey "not detected" text.
            if ("1".equals(user.getFlag())) {
                tv_servername.setTextColor(mContext.getResources().getColor(R.color.colorFF5));
                tv_servername.setText("已检测到角色");
            } else {
                tv_servername.setTextColor(mContext.getResources().getColor(R.color.color7B));
                tv_servername.setText("未检测到角色");
            }
            // Status "1" shows the frozen marker. In every other case the marker is set back to
            // GONE so a recycled row does not keep it.
            if ("1".equals(user.getStatus())) {
                tv_status1.setVisibility(View.VISIBLE);
                tv_status1.setText("（已冻结）");
            } else {
                tv_status1.setVisibility(View.GONE);
            }
        } else {
            rl_recharge.setVisibility(View.GONE);
            rl_trade.setVisibility(View.VISIBLE);
            tv_rolename2.setText(user.getUsername());

            // Trade mode tells apart status "1" (frozen) and status "2" (trading in progress); any
            // other status hides the label.
            if ("1".equals(user.getStatus())) {
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("已冻结");
            } else if ("2".equals(user.getStatus())) {
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("交易中");
            } else {
                tv_status.setVisibility(View.GONE);
            }

        }

    }

}
