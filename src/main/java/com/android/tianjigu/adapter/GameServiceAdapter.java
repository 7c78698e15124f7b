/*
 * Shows each OpenServiceBean as an item_game_service row, with its server name as the title and
 * its open time, both passed through unformatted.
 */
package com.android.tianjigu.adapter;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OpenServiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GameServiceAdapter extends BaseQuickAdapter<OpenServiceBean, BaseViewHolder> {

    public GameServiceAdapter() {
        super(R.layout.item_game_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenServiceBean item) {
        helper.setText(R.id.tv_title,item.getService_name());
        helper.setText(R.id.tv_time,item.getOpen_time());
    }
}
