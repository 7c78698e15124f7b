/*
 * Shows one row per RewardUserBean in the item_invite_user layout, filling only tv_username with
 * the invitee; the context passed in is kept in mContext.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.RewardUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InviteUserAdapter extends BaseQuickAdapter<RewardUserBean, BaseViewHolder> {

    Context mContext;

    public InviteUserAdapter(Context context) {
        super(R.layout.item_invite_user);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardUserBean item) {

        helper.setText(R.id.tv_username, item.getInvitee());

    }
}
