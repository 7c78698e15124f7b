/*
 * Shows one list of the user's trade records, fetched from the server ten rows per page and
 * extended as the user scrolls. onCreateView wires pull-to-refresh and load-more to getData and
 * sends the first request. Each reply passes through LoadMoreHelper, which replaces or appends
 * rows and returns the next page number into the shared page field. Subclasses change only
 * newAdapter, listName and open, which are called from here, so every trade tab shares the same
 * paging, empty view and click handling.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.SalesAccountAdapter;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.TradeDetailActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The accounts the user put up for sale, with their status; the other trade-record tabs page the
 * same way.
 */
public class SalesAccountFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Page to request next: refresh resets it to 1, and each successful non-empty reply advances
     * it by one.
     */
    private int page = 1;
    Unbinder unbinder;
    private BaseQuickAdapter<TransactionBean, BaseViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This is a virtual call, so a subclass's adapter is the one built, configured and
        // attached here.
        adapter = newAdapter();
        // Held off until the first page arrives, because LoadMoreHelper turns it on after each
        // success; scrolling therefore cannot request page 2 before page 1.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean goes to the open hook; position indexes the adapter's
                // current data.
                open((TransactionBean) adapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
        return view;
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", listName());
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getTradeIndexList(map), new RxNetCallBack<List<TransactionBean>>() {
            @Override
            public void onSuccess(List<TransactionBean> data) {
                swipeRefreshLayout.setRefreshing(false);
                // Only an empty first page counts as empty, and the placeholder then replaces the
                // list; an empty later page just ends loading more.
                boolean empty = data.size() == 0 && page == 1;
                llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                swipeRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Example: page 1 with 10 rows sets them and returns 2; if page 2 then returns
                // none, loadMoreEnd shows the end of the list and page stays 2.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed page 1 keeps the current rows; a failed later page shows the footer's
                // retry, which requests the same page again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    /** The list's rows; BuyAccountFragment and AccountRecycleFragment show theirs otherwise. */
    protected BaseQuickAdapter<TransactionBean, BaseViewHolder> newAdapter() {
        return new SalesAccountAdapter(getActivity(), "1");
    }

    /** The server's name for this list. */
    protected String listName() {
        return "mySellTrade";
    }

    /**
     * By default opens the trade detail screen for the row's id, with "1" as its third argument.
     */
    protected void open(TransactionBean item) {
        startActivity(TradeDetailActivity.getStartIntent(getActivity(), item.getId(), "1"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
