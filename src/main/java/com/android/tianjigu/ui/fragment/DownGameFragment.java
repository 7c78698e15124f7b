/*
 * Shows a ranked list of games from the "queryGameRank" API method for the app's agent, sent with
 * flag "2" and fetched ten rows per page with pull-to-refresh and load-more. Both gestures call
 * getData, which builds each request from the shared page field; a refresh resets page to 1, and
 * each successful response replaces page with the value LoadMoreHelper.handleSuccessData returns.
 * An empty first page swaps the list for the empty-state layout. Tapping a game opens its detail
 * screen only if the login check passes.
 */
package com.android.tianjigu.ui.fragment;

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
import com.android.tianjigu.adapter.GameListAdapter;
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

public class DownGameFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    /**
     * Page number for the next request. It starts at 1 and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;
    private GameListAdapter adapter;

    /**
     * Builds an explicit Intent naming this class, with no extras added.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DownGameFragment.class);

        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        // Binding has to come before initView, which reads the bound views.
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
        adapter = new GameListAdapter(getActivity());
        // Load-more begins switched off, so the first page is fetched only by the getData call at
        // the end of initView.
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
                // Opening details needs a logged-in user, while the list itself does not. When
                // checkLogin returns false, the tap starts nothing.
                if (UserUtil.checkLogin(getActivity())){
                    // The typed adapter field supplies the GameListBean, and its name and game
                    // code are passed to GameDetailActivity.
                    startActivity(GameDetailActivity.getStartIntent(getContext(),
                            DownGameFragment.this.adapter.getData().get(position).getGamename(),
                            DownGameFragment.this.adapter.getData().get(position).getGame_code()));
                }

            }
        });

        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Every fetch shows the spinner. The check avoids calling the setter again when the swipe
        // gesture has already set it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameRank");
        map.put("agent", AppConstants.Agent);
        // The flag value is fixed and sent on every page, together with the agent constant; no
        // username is sent.
        map.put("flag", "2");
        map.put("page", page + "");
        // Page size of 10 games per request.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only an empty first page shows ll_empty. For example, page 1 with 0 rows hides
                // the list, while 0 rows on page 2 leaves the loaded games on screen.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The next load-more asks for whatever page the helper returns.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is not reassigned on failure, so a retried load-more requests the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
