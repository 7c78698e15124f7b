/*
 * Shows a paged, pull-to-refresh list of strategy entries for one game, identified by the name and
 * code passed through getStartIntent. Both the refresh gesture and load-more call getData, which
 * asks the server for the page number held in page, ten rows at a time. LoadMoreHelper applies
 * each result to the adapter and returns the next page number. Tapping an entry opens
 * StrategyDetailActivity for that entry.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.StrategyAdapter;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class StrategyActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private StrategyAdapter adapter;
    private String gamename;
    private String gamecode;
    /**
     * The 1-based page number for the next request. Refresh resets it to 1, a successful fetch
     * replaces it with the value from LoadMoreHelper, and a failure leaves it unchanged so the
     * same page is asked for again.
     */
    private int page = 1;

    public static Intent getStartIntent(Context context, String gamename, String gamecode) {
        Intent intent = new Intent(context, StrategyActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("gamecode", gamecode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);
        ButterKnife.bind(this);
        // Both extras come from getStartIntent: gamecode becomes the gameCode request parameter
        // and gamename is shown as the back label.
        gamename = getIntent().getStringExtra("gamename");
        gamecode = getIntent().getStringExtra("gamecode");
        tvBack.setText(gamename);
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting before the fetch makes a pull-to-refresh reload from the first
                        // page instead of continuing from the current one.
                        page = 1;
                        getData();
                    }
                });
        initVerticalRecyclerView(recyclerView);
        adapter = new StrategyAdapter(this);
        // Load-more starts disabled. When its listener runs, it fetches whatever page is currently
        // held in page.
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
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Passes the tapped entry's name, creation time and id, plus a fixed "1", to the
                // detail screen. It reads through the field adapter, which is the same object as
                // adapter1.
                startActivity(StrategyDetailActivity.getStartIntent(StrategyActivity.this, adapter.getData().get(position).getStrategy_name(),
                        adapter.getData().get(position).getCreate_time(), adapter.getData().get(position).getStrategy_id(), "1"));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void getData() {
        // The spinner is shown for the first load and for load-more as well. The check avoids
        // turning it on again while a pull-to-refresh already shows it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map map = new ArrayMap<>();
        map.put("m", "gameStrategyList");
        map.put("gameCode", gamecode);
        map.put("page", page + "");
        // Ten rows per page. LoadMoreHelper receives page and the returned list to decide how the
        // adapter and the next page number are updated.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getStrategyList(map), new RxNetCallBack<List<StrategyBean>>() {
            @Override
            public void onSuccess(List<StrategyBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The spinner is stopped before the data is applied; the return value becomes the
                // page number for the next getData call.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Failure stops the spinner and lets LoadMoreHelper update the adapter for the
                // current page, without changing page.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
