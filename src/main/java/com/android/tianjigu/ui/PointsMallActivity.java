/*
 * Shows points-mall goods in a two-column grid, fetched ten at a time from goodsList, with
 * pull-to-refresh, load-more and an empty placeholder. initView does not fetch. Instead, onResume
 * resets page to 1 and refetches, so the list reloads on first display and each time the screen
 * comes back, for example after returning from GoodsDetailActivity. Tapping a cell passes that
 * cell's whole PointsMallBean to GoodsDetailActivity.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.PointsMallAdapter;
import com.android.tianjigu.bean.PointsMallBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class PointsMallActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Next page to request. Refresh and onResume reset it to 1, and each successful response
     * replaces it.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PointsMallAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PointsMallActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        ButterKnife.bind(this);
        tvTitle.setText("积分商城");
        initView();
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
        initGridRecyclerView(recyclerView, 2);
        adapter = new PointsMallAdapter(this);
        // Load-more starts disabled, so the adapter does not ask for pages until LoadMoreHelper
        // has handled a response.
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
                startActivity(GoodsDetailActivity.getStartIntent(PointsMallActivity.this, PointsMallActivity.this.adapter.getData().get(position)));
            }
        });
        // No fetch here, because onResume runs after onCreate and does the first load.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume means the first response replaces the list rather
        // than adding to it, and it decides whether the empty placeholder shows.
        page = 1;
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "goodsList");
        params.put("page", page + "");
        params.put("rows", "10");
        RxNet.request(ApiManager.getClient().getPointsListByPage(params), new RxNetCallBack<List<PointsMallBean>>() {
            @Override
            public void onSuccess(List<PointsMallBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The placeholder shows only when the first page is empty. An empty later page
                // leaves the grid visible.
                if (data.size() < 1 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The returned value becomes the page that the next load-more requests.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page stays as it was on failure, so a retry through load-more asks for the same
                // page.
                RxToast.show(msg);
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
