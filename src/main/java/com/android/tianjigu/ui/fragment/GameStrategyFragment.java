/*
 * Shows a paginated list of strategy entries for one game, with pull-to-refresh and load-more.
 * onCreateView inflates the layout and binds the views, then initView reads the fragment
 * arguments, sets up the list and fetches the first page. Pull-to-refresh and load-more both call
 * getData. getData sends the game code and the current page to the strategy list request; its
 * callbacks stop the spinner, switch between the empty view and the list, and pass the result to
 * LoadMoreHelper. The shared page field links refresh, load-more and the callbacks:
 * LoadMoreHelper's return value becomes the page used by the next request.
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
import com.android.tianjigu.ui.StrategyDetailActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

/**
* 攻略列表
*/

public class GameStrategyFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView injects these views, so they are null until then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Created in initView; its current data also supplies the values sent on an item tap.
     */
    private GameActivityAdapter adapter;
    /**
     * Read from the "gameName" and "gameCode" arguments; gamecode is sent as the gameCode request
     * parameter.
     */
    private String gamename, gamecode;
    /**
     * One-based page for the next request; refresh resets it and each successful response replaces
     * it.
     */
    private int page = 1;

    /**
     * Holds the binding returned by ButterKnife.bind; calling unbind on it clears the injected
     * views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        // Binding must come before initView, which uses the injected views straight away.
        unbinder = ButterKnife.bind(this, root);
        initView();

        return root;
    }


    private void initView() {
        // The fragment must be created with an arguments Bundle; without one getArguments returns
        // null and this line throws.
        gamename = getArguments().getString("gameName");
        gamecode = getArguments().getString("gameCode");

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the refresh request ask for the first page again.
                page = 1;
                getData();
            }
        });

        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new GameActivityAdapter(getActivity(),"1");
        // Load-more starts switched off, and this fragment never turns it on directly.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses getData with the page value set by the last successful
                // response.
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail screen with the tapped entry's name, creation time and id, plus
                // the fixed "1".
                startActivity(StrategyDetailActivity.getStartIntent(getActivity(),adapter.getData().get(position).getStrategy_name(),adapter.getData().get(position).getCreate_time(),adapter.getData().get(position).getStrategy_id(),"1"));

            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }


    private void getData() {
        // Every request shows the spinner, including the first load and load-more; when a pull
        // gesture has already started it, the spinner is left as it is.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // For example, on page 2 the request carries m=gameStrategyList, the game code, page "2"
        // and rows "10".
        Map<String, String> maps = new ArrayMap<>();
        maps.put("m", "gameStrategyList");
        maps.put("gameCode", gamecode);
        maps.put("page", page + "");
        maps.put("rows", "10");
        RxNet.request(ApiManager.getClient().getStrategyList(maps), new RxNetCallBack<List<StrategyBean>>() {
            @Override
            public void onSuccess(List<StrategyBean> data) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

                // The empty view appears only when the first page comes back empty; an empty later
                // page, such as page 3, leaves the list visible.
                if(data.size()==0 && page == 1){
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }

                // The helper takes the page and the new items, and its return value is stored as
                // the page for the next request.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is not reassigned on failure, so the next attempt asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
