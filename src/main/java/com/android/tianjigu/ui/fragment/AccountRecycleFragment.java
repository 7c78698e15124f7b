/*
 * Reuses SalesAccountFragment's paged list, pull-to-refresh and empty view, and changes only its
 * three hooks: rows come from AccountRecycleAdapter, the request names the "myRecycleTrade" list,
 * and a tap opens the recycle detail screen for that row's id.
 */
package com.android.tianjigu.ui.fragment;

import com.android.tianjigu.adapter.AccountRecycleAdapter;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.ui.AccRecycleDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The accounts the user sold to the platform for recycling.
 */
public class AccountRecycleFragment extends SalesAccountFragment {

    @Override
    protected BaseQuickAdapter<TransactionBean, BaseViewHolder> newAdapter() {
        return new AccountRecycleAdapter(getActivity());
    }

    @Override
    protected String listName() {
        return "myRecycleTrade";
    }

    @Override
    protected void open(TransactionBean item) {
        startActivity(AccRecycleDetailActivity.getStartIntent(getActivity(), item.getId()));
    }
}
