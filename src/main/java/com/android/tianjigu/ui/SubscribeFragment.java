/*
 * Fragment that lists upcoming games page by page, with pull-to-refresh and an empty-state layout.
 * onCreateView binds the views and calls initView, which sets up the refresh listener, the adapter
 * and its load-more listener, then loads the first page. Every load goes through getData, which
 * sends the page number held in page and ten rows per page to the server. LoadMoreHelper applies
 * the result and returns the next page number.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.SubscribeAdapter;
import com.android.tianjigu.bean.SubscribeBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.fragment.DiscountFragment;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class SubscribeFragment extends Fragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Handle returned by ButterKnife.bind in onCreateView for the views bound to this fragment.
     */
    Unbinder unbinder;
    private SubscribeAdapter adapter;
    /**
     * The 1-based page for the next request. A refresh resets it to 1 and each success replaces it
     * with LoadMoreHelper's return value.
     */
    private int page = 1;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SubscribeFragment.class);
        return intent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        // Views are bound before initView runs, because initView and getData use
        // swipeRefreshLayout and recyclerView directly.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to 1 makes the refresh reload the list from the first page.
                        page = 1;
                        getData();
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubscribeAdapter(getContext(), "1");
        // Load-more starts disabled; its listener asks getData for the page currently held in
        // page.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });

        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Turns on the spinner for the first load and for load-more, unless a pull-to-refresh
        // already shows it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map map = new ArrayMap<>();
        map.put("m", "homePageGameStarting");
        map.put("agent", AppConstants.Agent);
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getSubscribeListData(map), new RxNetCallBack<List<SubscribeBean>>() {
            @Override
            public void onSuccess(List<SubscribeBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty layout replaces the list only when the first page comes back empty. An
                // empty later page keeps the list visible, so rows already loaded stay on screen.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The list is still passed to LoadMoreHelper when it is empty, so the adapter and
                // the next page number are updated in either case.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On failure page is not changed, so the next refresh or load-more asks for the
                // same page again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
