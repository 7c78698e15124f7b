/*
 * Fills each item_role_list row with a RoleListBean's role name and server name. Both are set on
 * every bind, so recycled rows show only the current item.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.RoleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RoleListAdapter extends BaseQuickAdapter<RoleListBean, BaseViewHolder> {
    Context mContext;

    public RoleListAdapter(Context context) {
        super(R.layout.item_role_list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleListBean item) {
        helper.setText(R.id.tv_rolename, item.getRolename());
        helper.setText(R.id.tv_servername, item.getServername());
    }
}
