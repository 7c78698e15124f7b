/*
 * Registers item_signin as the row layout for a list of strings. convert binds nothing, so every
 * row shows the layout exactly as inflated.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SigninAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context mContext;

    public SigninAdapter(Context context) {
        super(R.layout.item_signin);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
