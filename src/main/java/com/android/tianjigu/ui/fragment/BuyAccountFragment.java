/*
 * Reuses SalesAccountFragment's paged list, pull-to-refresh and empty view, and changes only its
 * three hooks: SalesAccountAdapter is built with "2", the request names the "myBuyTrade" list, and
 * a tap opens the buy detail screen for that row's id.
 */
package com.android.tianjigu.ui.fragment;

import com.android.tianjigu.adapter.SalesAccountAdapter;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.ui.TransBuyDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The accounts the user bought.
 */
public class BuyAccountFragment extends SalesAccountFragment {

    @Override
    protected BaseQuickAdapter<TransactionBean, BaseViewHolder> newAdapter() {
        return new SalesAccountAdapter(getActivity(), "2");
    }

    @Override
    protected String listName() {
        return "myBuyTrade";
    }

    @Override
    protected void open(TransactionBean item) {
        startActivity(TransBuyDetailActivity.getStartIntent(getActivity(), item.getId()));
    }
}
