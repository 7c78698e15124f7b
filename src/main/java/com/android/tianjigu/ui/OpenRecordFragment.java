/*
 * Lists the current user's open-account records in pages of ten, with pull-to-refresh and
 * load-more driving the same request. The shared page field decides which page getData asks for.
 * Refresh sets it back to 1, and LoadMoreHelper's return value after each success sets the next
 * one. Tapping a row opens OpenBuyDetailActivity for that record's id.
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
import com.android.tianjigu.adapter.OpeningListAdapter;
import com.android.tianjigu.bean.OpeningBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class OpenRecordFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Page number sent with the next request; it starts at 1 and is reset to 1 by refresh.
     */
    private int page = 1;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    private OpeningListAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OpenRecordFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);//item高度是否固定设为true，增加性能
        adapter = new OpeningListAdapter(getActivity());
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        // Load-more requests reuse getData with the current page value, so they fetch whatever
        // page the last success left in it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {// 设置条目点击监听
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's id becomes the "tradeid" extra, which the detail screen then
                // sends as its "id" parameter.
                startActivity(OpenBuyDetailActivity.getStartIntent(getActivity(),((OpeningBean) adapter.getData().get(position)).getId()));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // A swipe already turns the spinner on, so it is only switched on here for the first load
        // and for load-more calls.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        // Records are filtered by the logged-in user name, ten rows per page.
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getOpeningRecordData(map), new RxNetCallBack<List<OpeningBean>>() {
            @Override
            public void onSuccess(List<OpeningBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty view replaces the list only when the first page comes back empty; an
                // empty later page leaves the loaded rows showing.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The helper receives the page just requested and the rows, and its result is
                // stored as the page for the next request.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Failures show no message here; the page number is handed to LoadMoreHelper
                // unchanged.
                LoadMoreHelper.handleFailedData(page, adapter);

            }

        });

    }

}
