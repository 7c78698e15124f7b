/*
 * Shows a paged list of games linked to the signed-in user's phone number, with pull-to-refresh,
 * load-more and an empty placeholder. The page field is shared by the refresh listener, the
 * load-more listener and the request callback. Refresh resets page to 1, load-more reuses it as it
 * is, and each successful response replaces it with the value LoadMoreHelper returns. Tapping a
 * row opens TrumpetQueryActivity with six values read from that row's GameListBean.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.PlatformCoinAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class PlatformCoinActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PlatformCoinAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request, starting at 1. getData reads it and the success callback overwrites
     * it.
     */
    private int page = 1;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PlatformCoinActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_coin);
        ButterKnife.bind(this);
        tvTitle.setText("我的游戏");
        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before fetching makes the response count as page 1, and only page
                // 1 can show the empty placeholder.
                page = 1;
                getData();
            }
        });
        initVerticalRecyclerView(recyclerView);
        adapter = new PlatformCoinAdapter();
        // Load-more starts disabled, so the first page comes from the getData call at the end of
        // initView, not from the adapter.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page currently holds, which the previous successful response
                // set.
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), the list currently shown, and each of the
                // six getters reads that same row.
                startActivity(TrumpetQueryActivity.getStartIntent(PlatformCoinActivity.this,
                        PlatformCoinActivity.this.adapter.getData().get(position).getCygameid(),
                        PlatformCoinActivity.this.adapter.getData().get(position).getGamename(),
                        PlatformCoinActivity.this.adapter.getData().get(position).getContent(),
                        PlatformCoinActivity.this.adapter.getData().get(position).getGameicon(),
                        PlatformCoinActivity.this.adapter.getData().get(position).getIsdiscount(),
                        PlatformCoinActivity.this.adapter.getData().get(position).getSuitmodel()));
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs once, from onCreate. Later loads come only from refresh or
        // load-more.
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Turns the spinner on first, so both a pull gesture and a load-more request show it. It then
     * sends queryGameByPhone for ten rows of the current page through RxNet.
     */
    private void getData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "queryGameByPhone");
        // The phone number comes from UserUtil. getData makes no check of its own that a user is
        // signed in.
        params.put("phone", UserUtil.getMobile(this));
        params.put("page", page + "");
        params.put("rows", "10");
        RxNet.request(ApiManager.getClient().getListGamePtbSelect(params), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only an empty first page swaps the list for llEmpty. For example, page 1 with
                // zero items shows the placeholder, while page 3 with zero items keeps the list
                // visible and is left to LoadMoreHelper.
                if (data.size() < 1 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // handleSuccessData receives the page just requested and returns the next value of
                // page.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showToast(msg);
                // page is not changed on failure, so a later load-more asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
