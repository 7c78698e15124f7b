/*
 * Shows a games page made of three short sections (hot, recommended, new) above a paginated list
 * of all games, inside a pull-to-refresh layout whose title bar and banner are hidden. initView
 * sets up each list and then sends four requests: getDataHot with host "1", "2" and "3" fills one
 * section each, and getDataMore loads the current page of the full list. Pull-to-refresh resets
 * page and repeats the same four calls. Tapping an item first passes a login check and then opens
 * the game detail screen; the three header icons open a full list screen. Only getDataMore turns
 * the spinner on, while its callbacks and the section failures turn it off.
 */
package com.android.tianjigu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.BTRecommendAdapter;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.adapter.ImageBannerAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.GameListActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.List;
import java.util.Map;

/**
* H5游戏
*/

public class H5GameFragment extends Fragment {
    /**
     * H5GameFragment_ViewBinding injects these fields when ButterKnife.bind runs.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_recommend)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.rv_hot)
    RecyclerView hotRecyclerView;
    @BindView(R.id.rv_new)
    RecyclerView newRecyclerView;
    @BindView(R.id.rv_all)
    RecyclerView allRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private ImageBannerAdapter imageAdapter;
    /**
     * The hot, new and full lists share one adapter type; only allAdapter is paginated.
     */
    private GameListAdapter hotAdapter,newAdapter,allAdapter;
    private BTRecommendAdapter recommendAdapter;

    /**
     * Page of the full list only; the section requests always ask for page "1".
     */
    private int page = 1;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, H5GameFragment.class);
    }

    /**
     * Holds the binding from ButterKnife.bind; its unbind clears the fields and click listeners.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_h5_game, container, false);
        // Views must be bound before they are hidden and before initView uses them.
        unbinder = ButterKnife.bind(this, root);

        // The layout includes a title bar and banner, and this fragment hides both.
        rlTitle.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);

        initView();

        return root;
    }

    private void initView() {

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the full list to its first page and reloads all three sections
                // alongside it.
                page = 1;
                getDataHot("1");
                getDataHot("2");
                getDataHot("3");
                getDataMore();
            }
        });

        IndicatorView indicatorView = new IndicatorView(getActivity()).setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);

        hotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        hotAdapter = new GameListAdapter(getActivity());
        hotRecyclerView.setAdapter(hotAdapter);
        // With nested scrolling off, this short list moves with the surrounding scroll container
        // instead of scrolling on its own.
        hotRecyclerView.setNestedScrollingEnabled(false);

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the login check fails, the tap is ignored.
                if (!UserUtil.checkLogin(getActivity())){
                    return;
                }
                startActivity(GameDetailActivity.getStartIntent(getActivity(),hotAdapter.getData().get(position).getGamename(),hotAdapter.getData().get(position).getGame_code()));
            }
        });
        // A three-column grid, so the three items requested for host "2" fill a single row.
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(getContext(), 3);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new BTRecommendAdapter(getActivity());
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendRecyclerView.setNestedScrollingEnabled(false);

        // Only taps on a child view with id tv_download are handled; other child views in the item
        // do nothing here.
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_download) {
                    if (!UserUtil.checkLogin(getActivity())){
                        return;
                    }
                    startActivity(GameDetailActivity.getStartIntent(getActivity(),recommendAdapter.getData().get(position).getGamename(),recommendAdapter.getData().get(position).getGame_code()));
                }
            }
        });
        newRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newAdapter = new GameListAdapter(getActivity());
        newRecyclerView.setAdapter(newAdapter);
        newRecyclerView.setNestedScrollingEnabled(false);

        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserUtil.checkLogin(getActivity())){
                    return;
                }
                startActivity(GameDetailActivity.getStartIntent(getActivity(),newAdapter.getData().get(position).getGamename(),newAdapter.getData().get(position).getGame_code()));
            }
        });

        allRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        allAdapter = new GameListAdapter(getActivity());
        allRecyclerView.setAdapter(allAdapter);
        // Load-more for the full list starts switched off.
        allAdapter.setEnableLoadMore(false);
        allAdapter.setLoadMoreView(new LoadProgressView());
        allAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the page stored by the last successful full-list response.
                getDataMore();
            }
        });
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserUtil.checkLogin(getActivity())){
                    return;
                }
                startActivity(GameDetailActivity.getStartIntent(getActivity(),allAdapter.getData().get(position).getGamename(),allAdapter.getData().get(position).getGame_code()));
            }
        });
        // The four requests are independent, so they can finish in any order.
        getDataHot("1");
        getDataHot("2");
        getDataHot("3");
        getDataMore();
    }

    /**
     * Each icon passes its own title string, an empty second argument and "2" to the list screen.
     */
    @OnClick({R.id.iv_hot_all, R.id.iv_new_all, R.id.iv_recommend_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hot_all:
                startActivity(GameListActivity.getStartIntent(getActivity(),"\u4eba\u6c14\u70ed\u95e8","","2"));
                break;
            case R.id.iv_new_all:
                startActivity(GameListActivity.getStartIntent(getActivity(),"\u6700\u65b0\u6e38\u620f","","2"));
                break;
            case R.id.iv_recommend_all:
                startActivity(GameListActivity.getStartIntent(getActivity(),"\u5b98\u65b9\u63a8\u8350","","2"));
                break;
        }
    }

    /**
     * 获取首页Banner
     */
    private void getDataBanner() {
        Map<String, String> maps = new ArrayMap<>();
        maps.put("m", "rotationMap");
        maps.put("msg", "2");
        RxNet.request(ApiManager.getClient().getBannerData(maps), new RxNetCallBack<List<HomeBannerBean>>() {
            @Override
            public void onSuccess(List<HomeBannerBean> data) {
                imageAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * 获取游戏列表
     */
    private void getDataHot(final String host) {
        // For example, host "2" sends m=queryHotGame, page "1" and rows "3", and the result
        // replaces the recommended grid's data.
        Map<String, String> maps = new ArrayMap<>();
        maps.put("m", "queryHotGame");
        maps.put("agent", AppConstants.Agent);
        maps.put("msg", "2");
        maps.put("host", host);
        maps.put("page", "1");
        maps.put("rows", "3");
        RxNet.request(ApiManager.getClient().getHotData(maps), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // Any host other than "1" or "2" fills the new-games list.
                if ("1".equals(host)){
                    hotAdapter.setNewData(data);
                }else if("2".equals(host)){
                    recommendAdapter.setNewData(data);
                }else {
                    newAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed section request only stops the spinner; the section keeps its previous
                // data.
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void getDataMore() {
        // The spinner turns on for both the first load and load-more.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> maps = new ArrayMap<>();
        maps.put("m", "queryHotGame");
        maps.put("agent", AppConstants.Agent);
        maps.put("msg", "2");
        // Unlike the section requests, this one sends an empty host and a changing page with 10
        // rows.
        maps.put("host", "");
        maps.put("page", page + "");
        maps.put("rows", "10");
        RxNet.request(ApiManager.getClient().getHotData(maps), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The helper's return value becomes the page used by the next load-more.
                page = LoadMoreHelper.handleSuccessData(page, allAdapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page stays unchanged on failure, so a retry asks for the same page.
                LoadMoreHelper.handleFailedData(page, allAdapter);
            }
        });
    }
}
