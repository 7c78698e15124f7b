/*
 * Shows each opening server as a row holding its service name and its open time.
 */
package com.android.tianjigu.adapter;

import android.content.Context;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OpenServiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OpenServiceAdapter extends BaseQuickAdapter<OpenServiceBean,BaseViewHolder> {
    private Context mContext;
    public OpenServiceAdapter(Context context) {
        super(R.layout.item_open_service);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenServiceBean item) {
        // Both values are copied as plain strings from OpenServiceBean, with no formatting.
        helper.setText(R.id.tv_name,item.getService_name());
        helper.setText(R.id.tv_time,item.getOpen_time());
    }
}
