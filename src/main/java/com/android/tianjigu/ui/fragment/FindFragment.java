/*
 * Shows a game-finding screen with two vertical lists: game categories, and a paged list of games
 * fed by three server queries. initView wires both lists and calls getDataSort, which builds the
 * category list with three fixed entries in front and then loads the first page of all games.
 * Category taps, pull-to-refresh and load-more all share the page counter and the gametype field,
 * and gametype picks the query: "0" asks for the new-games rank, "1" the download rank, and any
 * other value a category listing. Each reply goes through LoadMoreHelper, whose return value
 * becomes the next page to request.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.AllClassifyAdapter;
import com.android.tianjigu.adapter.FindGameAdapter;
import com.android.tianjigu.bean.AllClassifyBean;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseFragment;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

//找游戏
public class FindFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerViewSort)
    RecyclerView recyclerViewSort;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Spacer view that initView sizes to the status bar height or hides, depending on the Android
     * release.
     */
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;


    /**
     * Adapter for the category list; its rows carry the game_type code and the isSelect flag that
     * marks the chosen category.
     */
    private AllClassifyAdapter sortAdapter;
    /**
     * Adapter for the game list, shared by all three queries, so switching category reuses the
     * same rows through LoadMoreHelper.
     */
    private FindGameAdapter adapter;


    /**
     * Page to request next: category taps and pull-to-refresh reset it to 1, and each successful
     * reply replaces it with LoadMoreHelper's result, so load-more continues from wherever the
     * last reply left it.
     */
    private int page = 1;
    /**
     * Code of the chosen category: "0" and "1" route to the two rank queries, and any other value
     * goes to getData as gameType. It starts empty to match the 全部游戏 entry, which is built with
     * isSelect true.
     */
    private String gametype = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding must happen before initView, because initView uses every bound view straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // From KitKat on, the spacer takes the status bar's height; older releases hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tv_status_bar.setVisibility(View.VISIBLE);
            tv_status_bar.setHeight(ScreenUtil.getStatusBarHeight(getActivity()));
        } else {
            tv_status_bar.setVisibility(View.GONE);
        }
        tvTitle.setText("找游戏");
        ivBack.setVisibility(View.GONE);

        //初始化游戏分类类别列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSort.setLayoutManager(manager);
        recyclerViewSort.setHasFixedSize(true);
        sortAdapter = new AllClassifyAdapter(getActivity());
        // Load-more stays off for the category list, which is filled once by getDataSort.
        sortAdapter.setEnableLoadMore(false);
        sortAdapter.setLoadMoreView(new LoadProgressView());
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // gametype is stored before the request so later refresh and load-more calls use
                // the new category. Only the tapped entry is marked selected, every row is
                // redrawn, page goes back to 1, and the code picks the query: for example, tapping
                // 下载榜 (code "1") calls getDownloadData for page 1.
                gametype = sortAdapter.getData().get(position).getGame_type();
                for (int i = 0; i < sortAdapter.getData().size(); i++) {
                    if (i == position) {
                        sortAdapter.getData().get(position).setSelect(true);
                    } else {
                        sortAdapter.getData().get(i).setSelect(false);
                    }
                }
                sortAdapter.notifyDataSetChanged();
                page = 1;
                if ("0".equals(sortAdapter.getData().get(position).getGame_type())) {//新品榜
                    getNewData();
                } else if ("1".equals(sortAdapter.getData().get(position).getGame_type())) {//下载榜
                    getDownloadData();
                } else {//其他分类
                    getData(gametype);
                }
            }
        });
        recyclerViewSort.setAdapter(sortAdapter);


        //创建下拉刷新
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        // Reloads page 1 of whatever category gametype holds, with the same three-way choice as a
        // category tap.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if ("0".equals(gametype)) {//新品榜
                    getNewData();
                } else if ("1".equals(gametype)) {//下载榜
                    getDownloadData();
                } else {//其他分类
                    getData(gametype);
                }
            }
        });


        //游戏列表
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);
        recyclerView.setHasFixedSize(true);
        adapter = new FindGameAdapter(getActivity());
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        // Requests the current page for the current gametype; unlike refresh and category taps it
        // does not reset page, so it asks for the value LoadMoreHelper last returned.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if ("0".equals(gametype)) {//新品榜
                    getNewData();
                } else if ("1".equals(gametype)) {//下载榜
                    getDownloadData();
                } else {//其他分类
                    getData(gametype);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The detail screen opens only when UserUtil.checkLogin returns true, and it gets
                // the tapped row's game name and game code.
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), adapter.getData().get(position).getGamename(), adapter.getData().get(position).getGame_code()));
            }
        });
        recyclerView.setAdapter(adapter);

        //请求数据
        getDataSort();
    }


    //获取游戏类目
    private void getDataSort() {
        // Category request: method viewGameSort with the app's agent value and msg "1".
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "viewGameSort");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        RxNet.request(ApiManager.getClient().getGameClassifyData(map), new RxNetCallBack<List<AllClassifyBean>>() {
            @Override
            public void onSuccess(List<AllClassifyBean> data) {
                // Prepends three fixed entries (all games with empty code, new rank "0", download
                // rank "1") to the server categories by serialising them and dropping the leading
                // "[" of that JSON array; an empty server list just closes the fixed ones.
                String s = "[{\"dictitem_name\": \"全部游戏\",\"game_type\": \"\",\"isSelect\": true},{\"dictitem_name\": \"新品榜\",\"game_type\": \"0\",\"isSelect\": false},{\"dictitem_name\": \"下载榜\",\"game_type\": \"1\",\"isSelect\": false}" + (data.isEmpty() ? "]" : "," + new Gson().toJson(data).substring(1));

                // Parsing the combined JSON gives one list in which the three fixed entries come
                // first and the server categories follow in server order.
                List<AllClassifyBean> list = new Gson().fromJson(s, new TypeToken<List<AllClassifyBean>>() {
                }.getType());

                sortAdapter.setNewData(list);


                // The first game page is requested only after categories arrive, and with an empty
                // type, matching the preselected all-games entry. If the category request fails,
                // only a toast is shown and no game request is made.
                getData("");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    //获取游戏列表
    private void getData(String gameType) {
        // Category listing of 10 rows per page; gameType is sent as given, so the empty string
        // from getDataSort or the all-games entry is passed through as-is.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "viewGameByCategory");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        map.put("gameType", gameType);
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // Only stops a spinner that a pull gesture started; unlike the rank queries,
                // getData never turns it on itself.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty view appears only when page 1 comes back with no items; an empty later
                // page hides it, so rows already shown stay visible.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // LoadMoreHelper gets the page just requested and the new rows, and its result
                // becomes the next page to ask for.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showToast(msg);
                // page is not reassigned on failure, so the next load-more asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    //获取新品榜
    private void getNewData() {
        // Turns the spinner on for every rank request, including load-more pages; both callbacks
        // turn it off again.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameRank");
        map.put("agent", AppConstants.Agent);
        // The new-games rank sends flag "1", while getDownloadData sends "2" to the same
        // queryGameRank method; no gameType is sent.
        map.put("flag", "1");
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Unlike getData, this failure path shows no toast; only the spinner and
                // LoadMoreHelper are updated.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    //获取下载榜
    private void getDownloadData() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameRank");
        map.put("agent", AppConstants.Agent);
        map.put("flag", "2");
        map.put("page", page + "");
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Same paging hand-off as the other two queries, so switching between the rank
                // lists and categories keeps one page counter.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
