/*
 * Binds each GameCouponBean to an item_account_list row, showing a voucher label built from its
 * amount and type code, plus its expiry date. The row layout comes from the account list, so
 * convert fills only the server-name and role-name text views and hides the first status view. The
 * other views it looks up are left as the layout defines them.
 */
package com.android.tianjigu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.GameCouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 代金券 兑换代金券 充值代金券
public class RechargeCouponAdapter extends BaseQuickAdapter<GameCouponBean, BaseViewHolder> {
    Context mContext;
    private String mType;

    public RechargeCouponAdapter(Context context, String type) {
        super(R.layout.item_account_list);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCouponBean item) {

        RelativeLayout mRlRecharge = helper.getView(R.id.rl_recharge); //充值中心
        RelativeLayout mRlTrade = helper.getView(R.id.rl_trade); //交易列表
        final TextView mTvServerName = helper.getView(R.id.tv_servername);
        final TextView mTvRoleName = helper.getView(R.id.tv_rolename);
        final TextView mTVRolename2 = helper.getView(R.id.tv_rolename2);
        final TextView mTVStatus1 = helper.getView(R.id.tv_status1);
        final TextView mTVStatus = helper.getView(R.id.tv_status);

        // 1是月卡 2是游戏 3是任务 4是新人 5是平台
        if("1".equals(item.getType())){
            mTvServerName.setText(item.getAmount() + "元月卡代金券");
        } else if ("2".equals(item.getType())){
            mTvServerName.setText(item.getAmount() + "元游戏代金券");
        } else if ("3".equals(item.getType())){
            mTvServerName.setText(item.getAmount() + "元任务代金券");
        } else if ("4".equals(item.getType())){
            mTvServerName.setText(item.getAmount() + "元新人代金券");
        } else if ("5".equals(item.getType())){
            mTvServerName.setText(item.getAmount() + "元平台代金券");
        } else {
            mTvServerName.setText(item.getAmount() + "元代金券");
        }

        // The expiry text is the date string with a fixed prefix. It is set on every bind, so a
        // recycled row shows only the current coupon's date.
        mTvRoleName.setText("有效期至 " + item.getDate());
        // The status view is hidden on every bind, so a recycled row never shows it.
        mTVStatus1.setVisibility(View.GONE);

    }

}
