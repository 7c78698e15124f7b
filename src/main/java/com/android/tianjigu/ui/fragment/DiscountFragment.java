/*
 * Lists discounted games for the app's agent, ten per page from the "queryDiscountList" API
 * method, with pull-to-refresh and load-more. Both gestures call the same getData, which builds
 * its request from the shared page field; a refresh sets page back to 1, and each successful
 * response replaces page with the value LoadMoreHelper returns. An empty first page swaps the list
 * for the empty-state layout. Tapping a game opens its detail screen, but only after the login
 * check passes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.DiscountGameAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class DiscountFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    /**
     * Page number for the next request. Pull-to-refresh sets it back to 1.
     */
    private int page = 1;
    private DiscountGameAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        // The views must be bound before initView, which uses them at once.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscountGameAdapter(getActivity());
        // Load-more starts switched off, so nothing can request page 2 before page 1 has been
        // fetched.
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
                // The list itself loads without a login, but opening a game's details requires
                // one. If checkLogin returns false, nothing starts.
                if (UserUtil.checkLogin(getActivity())){
                    // The outer adapter field is used to reach the typed GameListBean, because the
                    // listener's own parameter is the raw BaseQuickAdapter. The game's name and
                    // game code are what GameDetailActivity receives.
                    startActivity(GameDetailActivity.getStartIntent(getContext(),
                            DiscountFragment.this.adapter.getData().get(position).getGamename(),
                            DiscountFragment.this.adapter.getData().get(position).getGame_code()));
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // First fetch, made with page at 1.
        getData();
    }

    private void getData() {
        // The spinner is turned on for every fetch. The check skips the setter when the swipe
        // gesture has already started it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryDiscountList");
        // The request is keyed by the app's agent constant rather than a username, so the list
        // does not depend on who is signed in.
        map.put("agent", AppConstants.Agent);
        map.put("page", page + "");
        // Page size of 10 games per request.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only an empty first page counts as no discounts. Page 1 with 0 rows shows
                // ll_empty and hides the list, while 0 rows on a later page keeps the list
                // visible.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The next load-more uses whatever page the helper returns.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is not changed on failure, so a retried load-more repeats the same page.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
