/*
 * Lists the activities of one game, chosen by the "gameCode" argument, in a pull-to-refresh list
 * of 10 rows per page. initView reads the arguments, wires refresh, load-more and item taps, then
 * calls getData for page 1. Refresh resets the shared page counter to 1, while load-more keeps the
 * value LoadMoreHelper last returned. When page 1 is empty, the whole refresh layout is swapped
 * for the empty view.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameActivityAdapter;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.ActivityDetailActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

//游戏活动
public class GameActivityFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Next page to request; LoadMoreHelper replaces it after each successful reply.
     */
    private int page = 1;
    /**
     * Read from the arguments but not sent with the request; only gamecode reaches the server.
     */
    private String gamename;
    private String gamecode;
    private GameActivityAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments returns null when no Bundle was set, so this fragment must be created with
        // arguments or it throws here.
        gamename = getArguments().getString("gameName");
        gamecode = getArguments().getString("gameCode");

        //创建下拉刷新
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        //游戏活动信息
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new GameActivityAdapter(getActivity(), "0");
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses getData with the current page, so it asks for whatever page
                // LoadMoreHelper last returned.
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Opens activity details with the tapped row's name, creation time and id; unlike
                // FindFragment, there is no login check.
                startActivity(ActivityDetailActivity.getStartIntent(getActivity(), adapter.getData().get(position).getActivity_name(), adapter.getData().get(position).getCreate_time(), adapter.getData().get(position).getActivity_id()));
            }
        });
        recyclerView.setAdapter(adapter);

        //请求数据
        getData();
    }


    //获取数据
    private void getData() {
        // The spinner is turned on for every request, including load-more pages, and both
        // callbacks turn it off.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "querySignGameActivity");
        // If the Bundle had no "gameCode", null is put into the map.
        map.put("gameCode", gamecode);
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getStrategyList(map), new RxNetCallBack<List<StrategyBean>>() {
            @Override
            public void onSuccess(List<StrategyBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A page-1 reply with no items hides the refresh layout and shows the empty view;
                // any other reply restores the list.
                if (data.size() == 0 && page == 1) {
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
                // page is left unchanged on failure, so the next request asks for the same page.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
