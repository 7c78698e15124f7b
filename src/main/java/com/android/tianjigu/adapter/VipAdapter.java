/*
 * Binds a list of strings to the VIP row layout; convert sets nothing, so each row shows only what
 * the layout itself defines.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    Context mContext;
    public VipAdapter(Context context) {
        super(R.layout.item_vip);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
