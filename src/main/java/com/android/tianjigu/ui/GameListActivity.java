/*
 * Shows a paged, pull-to-refresh list of games and opens a game's detail screen when a row is
 * tapped. onCreate reads the title, game_type and home_type extras, derives host from the title,
 * and calls initView, which sets up the refresh layout and a GameListAdapter and loads the first
 * page. getData picks the request by game_type: if it is empty or null it sends queryHotGame with
 * home_type and host, and otherwise it sends viewGameByCategory with that type. Both branches
 * request ten rows at the current page and let LoadMoreHelper return the next page.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class GameListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout   llEmpty;

    /**
     * title is used both as the header text and as the input that decides host.
     */
    private String          title;
    /**
     * Reset to 1 on pull-to-refresh. After each successful page it is replaced by LoadMoreHelper's
     * result; a failure leaves it unchanged.
     */
    private int             page = 1;
    private GameListAdapter adapter;
    private String          host;//1人气热门 3最新游戏 其他为2
    /**
     * Sent as msg, but only in the hot-game request.
     */
    private String          home_type;
    private String          game_type;//游戏种类

    /**
     * A non-empty game_type switches the screen to category mode, where home_type and host are not
     * sent.
     */
    public static Intent getStartIntent(Context context, String title, String game_type, String home_type) {
        Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("game_type", game_type);
        intent.putExtra("home_type", home_type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        game_type = getIntent().getStringExtra("game_type");
        home_type = getIntent().getStringExtra("home_type");
        tvTitle.setText(title);
        // Matches the exact title string. For example, "最新游戏" gives host "3", while any other
        // title, including null, gives "2".
        if ("人气热门".equals(title)) {
            host = "1";
        } else if ("最新游戏".equals(title)) {
            host = "3";
        } else {
            host = "2";
        }
        // The list loads once per creation here and again on pull-to-refresh, not on every resume.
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
        initVerticalRecyclerView(recyclerView);
        adapter = new GameListAdapter(this);
        // Load-more starts disabled. Its listener calls getData without resetting page, so it
        // continues from LoadMoreHelper's last result.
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
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int
                    i) {
                // When checkLogin returns false, no detail screen is opened.
                if (UserUtil.checkLogin(GameListActivity.this)) {
                    startActivity(GameDetailActivity.getStartIntent(getContext(),
                            adapter.getData().get(i).getGamename(),
                            adapter.getData().get(i).getGame_code()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing game_type extra selects the
        // hot-game request.
        if (TextUtils.isEmpty(game_type)) {
            Map<String, String> map = new ArrayMap<>();
            map.put("m", "queryHotGame");
            map.put("agent", AppConstants.Agent);
            map.put("msg", home_type);
            map.put("host", host);
            map.put("page", page + "");
            map.put("rows", "10");
            RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
                @Override
                public void onSuccess(List<GameListBean> data) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The empty view replaces the list only when page 1 returns no rows.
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
                    showToast(msg);
                    LoadMoreHelper.handleFailedData(page, adapter);
                }
            });
        } else {
            Map<String, String> map = new ArrayMap<>();
            map.put("m", "viewGameByCategory");
            map.put("agent", AppConstants.Agent);
            // In category mode msg is always "1", whatever home_type holds.
            map.put("msg", "1");
            map.put("gameType", game_type);
            map.put("page", page + "");
            map.put("rows", "10");
            RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
                @Override
                public void onSuccess(List<GameListBean> data) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // This branch updates only the spinner and the adapter; it leaves llEmpty and
                    // the refresh layout's visibility as they were.
                    page = LoadMoreHelper.handleSuccessData(page, adapter, data);
                }

                @Override
                public void onFailure(String msg) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    showToast(msg);
                    // page keeps its value, so a retry asks for the same page.
                    LoadMoreHelper.handleFailedData(page, adapter);
                }
            });
        }
    }
}
