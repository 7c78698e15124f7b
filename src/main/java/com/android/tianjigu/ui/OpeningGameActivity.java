/*
 * Shows a searchable, paged list of games for the open-account section and, for logged-in users,
 * opens OpeningListActivity for the tapped game. The initial load, pull-to-refresh, the search
 * button and load-more all go through getData, which reads the search box on each call and sends
 * the shared page number. Refresh and search reset page to 1, and LoadMoreHelper's result after
 * each success sets the next page. Failures are shown as a toast.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.AppConstants;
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

/**
 * 开号求购-游戏列表
 */
public class OpeningGameActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private GameListAdapter adapter;
    /**
     * Next page to request; it is reset to 1 by refresh and by search.
     */
    private int page = 1;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, OpeningGameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ButterKnife.bind(this);
        tvTitle.setText("开局号");
        // The shared game list layout is reused here, and this screen makes its search bar
        // visible.
        rlSearch.setVisibility(View.VISIBLE);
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
        // BaseActivity's initVerticalRecyclerView does the list's layout setup before the adapter
        // is attached.
        initVerticalRecyclerView(recyclerView);
        adapter = new GameListAdapter(this);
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
                // The tap does nothing unless UserUtil.checkLogin passes; the tapped row's game id
                // is what OpeningListActivity receives.
                if (UserUtil.checkLogin(OpeningGameActivity.this)) {
                    startActivity(OpeningListActivity.
                            getStartIntent(OpeningGameActivity.this,((GameListBean) adapter.getData().get(position)).getGameid()));
                }

            }

        });
        recyclerView.setAdapter(adapter);
        getData();
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A new search starts again at page 1, so the request asks for the first page of
                // the new query.
                page = 1;
                getData();
                break;
        }
    }

    private void getData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        // The method name queryHotGame and the agent constant go with every request, along with
        // the trimmed search text; an empty box sends an empty game name.
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("gamename", etContent.getText().toString().trim());
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getOpenGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only an empty first page swaps in the empty view, as in the record list.
                if (data.size() < 1 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Unlike the detail and record screens, a failure here shows the server message as
                // a toast before LoadMoreHelper handles the page.
                showToast(msg);
                LoadMoreHelper.handleFailedData(page, adapter);

            }

        });

    }

}
