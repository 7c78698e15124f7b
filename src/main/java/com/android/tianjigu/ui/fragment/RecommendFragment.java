/*
 * Builds a home tab with an auto-playing banner, a weekly grid, a new-games grid and three
 * category lists, each filled by its own RxNet request. onCreateView binds the views with
 * ButterKnife, then initView sizes the banner, attaches each list's adapter and click handler, and
 * starts every request. Each success callback replaces its adapter's data, and the weekly callback
 * also keeps the first game's name and code for the rl_recommend click. Pull-to-refresh reloads
 * every section except the banner. onViewClicked sends the header buttons and the "more" and tag
 * links to other activities.
 */
package com.android.tianjigu.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.android.tianjigu.adapter.ImageBannerAdapter;
import com.android.tianjigu.adapter.IndexListAdapter;
import com.android.tianjigu.adapter.NewRecommendAdapter;
import com.android.tianjigu.adapter.SelectedHotAdapter;
import com.android.tianjigu.adapter.WeekRecommendAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.GameListActivity;
import com.android.tianjigu.ui.SigninActivity;
import com.android.tianjigu.ui.TaskCenterActivity;
import com.android.tianjigu.ui.VipActivity;
import com.android.tianjigu.ui.WeekendActivity;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.SizeUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.List;
import java.util.Map;

public class RecommendFragment extends Fragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_recommend)
    RecyclerView weekRecyclerView;
    @BindView(R.id.rv_new)
    RecyclerView newRecyclerView;
    @BindView(R.id.rv_legend)
    RecyclerView legendRecyclerView;
    @BindView(R.id.rv_xianxia)
    RecyclerView xianxiaRecyclerView;
    @BindView(R.id.rv_sanguo)
    RecyclerView sanguoRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The adapters are created in initView and written by the request callbacks, so every callback
     * relies on initView having already assigned them.
     */
    private ImageBannerAdapter adapter;
    private WeekRecommendAdapter recommendAdapter;
    private NewRecommendAdapter newAdapter;
    private SelectedHotAdapter hotAdapter;
    private IndexListAdapter legendAdapter;
    private IndexListAdapter xianxiaAdapter;
    private IndexListAdapter sanguoAdapter;

    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Reset to 1 on each pull-to-refresh; the requests in this class always send page "1"
     * themselves.
     */
    private int page = 1;
    /**
     * Both start null and are set only by a weekly result holding at least one game; an empty
     * result leaves the previous pair in place.
     */
    private String gamecode, gamename;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binding has to come before initView, which uses every @BindView field right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        IndicatorView indicatorView = new IndicatorView(getActivity())
                .setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);
        // The "1" passed here is the same literal getDataBanner sends as bannerType.
        adapter = new ImageBannerAdapter(getActivity(), "1");
        mBanner.setIndicator(indicatorView).setAdapter(adapter);
        mBanner.setAutoPlay(true);
        mBanner.addPageTransformer(new ScaleInTransformer());

        // The banner takes the screen width less 32dp, and its height is 0.5625 of that width, a
        // 16:9 box; for a 1080px screen at density 3 that is 1080 - 96 = 984px wide and (int)
        // 553.5 = 553px high.
        int screenWidth = ScreenUtil.getScreenWidth(getActivity()) - SizeUtil.dp2px(getActivity(), 32);
        ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
        lp.width = screenWidth;
        lp.height = (int) (screenWidth * 0.5625);
        mBanner.setLayoutParams(lp);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        // A refresh re-requests the weekly, new and three category sections but not the banner, so
        // banner images stay as first loaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDataRecommend();
                getNewData();
                getSortGameData("1", "100021");
                getSortGameData("2", "100041");
                getSortGameData("3", "100029");
            }
        });

        // Four columns, so the four rows asked for by getDataRecommend fill exactly one grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        weekRecyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size, so RecyclerView
        // can skip re-measuring itself when the data is replaced.
        weekRecyclerView.setHasFixedSize(true);
        recommendAdapter = new WeekRecommendAdapter(getActivity(), "0");
        weekRecyclerView.setAdapter(recommendAdapter);
        weekRecyclerView.setNestedScrollingEnabled(false);
        // Each click handler opens the detail screen only when UserUtil.checkLogin returns true,
        // passing the name and code of the item at position i.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (UserUtil.checkLogin(getActivity())) {
                    // The item is read from the adapter's current list at click time, so after a
                    // refresh position i maps to the newly loaded game.
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), recommendAdapter.getData().get(i).getGamename(), recommendAdapter.getData().get(i).getGame_code()));
                }
            }
        });

        // Two columns, so the four games from getNewData lay out as two rows of two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        newRecyclerView.setLayoutManager(manager);
        newRecyclerView.setHasFixedSize(true);
        newAdapter = new NewRecommendAdapter(getActivity());
        newRecyclerView.setAdapter(newAdapter);
        newRecyclerView.setNestedScrollingEnabled(false);
        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), newAdapter.getData().get(i).getGamename(), newAdapter.getData().get(i).getGame_code()));
                }
            }
        });

        // The three category lists share IndexListAdapter and identical click handling; they
        // differ only in which adapter getSortGameData fills.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        legendRecyclerView.setLayoutManager(linearLayoutManager);
        legendRecyclerView.setHasFixedSize(true);
        legendAdapter = new IndexListAdapter(getActivity());
        legendRecyclerView.setAdapter(legendAdapter);
        legendRecyclerView.setNestedScrollingEnabled(false);
        legendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), legendAdapter.getData().get(i).getGamename(), legendAdapter.getData().get(i).getGame_code()));
                }
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        xianxiaRecyclerView.setLayoutManager(linearLayoutManager2);
        xianxiaRecyclerView.setHasFixedSize(true);
        xianxiaAdapter = new IndexListAdapter(getActivity());
        xianxiaRecyclerView.setAdapter(xianxiaAdapter);
        xianxiaRecyclerView.setNestedScrollingEnabled(false);
        xianxiaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), xianxiaAdapter.getData().get(i).getGamename(), xianxiaAdapter.getData().get(i).getGame_code()));
                }
            }
        });

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        sanguoRecyclerView.setLayoutManager(linearLayoutManager3);
        sanguoRecyclerView.setHasFixedSize(true);
        sanguoAdapter = new IndexListAdapter(getActivity());
        sanguoRecyclerView.setAdapter(sanguoAdapter);
        sanguoRecyclerView.setNestedScrollingEnabled(false);
        sanguoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), sanguoAdapter.getData().get(i).getGamename(), sanguoAdapter.getData().get(i).getGame_code()));
                }
            }
        });

        // The requests start only after every adapter and listener above exists, since each
        // callback writes straight into those adapters.
        getDataBanner();
        getDataRecommend();
        getNewData();
        getSortGameData("1", "100021");
        getSortGameData("2", "100041");
        getSortGameData("3", "100029");
    }

    /**
     * Fetches banner entries with method rotationMap; success replaces the banner adapter's data
     * and failure shows the returned message as a toast.
     */
    private void getDataBanner() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "rotationMap");
        map.put("bannerType", "1");
        map.put("agent", AppConstants.Agent);
        RxNet.request(ApiManager.getClient().getBannerData(map), new RxNetCallBack<List<HomeBannerBean>>() {
            @Override
            public void onSuccess(List<HomeBannerBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Asks queryHotGame with host "2" for one page of four games for the weekly grid.
     */
    private void getDataRecommend() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        map.put("host", "2");
        map.put("page", "1");
        map.put("rows", "4");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // The spinner is cleared here on success and again on failure, so a refresh stops
                // spinning once this request ends either way.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                recommendAdapter.setNewData(data);
                // The recommend entry opens the first of the week's picks.
                if (data.size() > 0) {
                    gamename = data.get(0).getGamename();
                    gamecode = data.get(0).getGame_code();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Same queryHotGame call as the weekly list but with host "3"; failure is ignored and the
     * refresh spinner is not touched here.
     */
    private void getNewData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        map.put("host", "3");
        map.put("page", "1");
        map.put("rows", "4");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                newAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * type picks which of the three list adapters receives the result, while gametype is sent to
     * the server as gameType; each call asks for five games with method viewGameByCategory.
     */
    private void getSortGameData(final String type, String gametype) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "viewGameByCategory");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        map.put("gameType", gametype);
        map.put("page", "1");
        map.put("rows", "5");
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // The first game gets item type 0 and every later one type 1; for five results the
                // types are 0, 1, 1, 1, 1, and an empty list sets nothing.
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        data.get(i).setItemType(0);
                    } else {
                        data.get(i).setItemType(1);
                    }
                }
                // "1" fills the legend list and "2" the xianxia list; any other type, here "3",
                // falls through to the sanguo list.
                if ("1".equals(type)) {
                    legendAdapter.setNewData(data);
                } else if ("2".equals(type)) {
                    xianxiaAdapter.setNewData(data);
                } else {
                    sanguoAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On success this method leaves the spinner alone, so only a failed category
                // request clears it here.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * One handler serves all listed views, and the switch on the view id picks the target screen.
     */
    @OnClick({R.id.rl_recommend, R.id.ll_signin, R.id.ll_task, R.id.ll_online, R.id.iv_vip,
            R.id.iv_more_recommend, R.id.iv_more_new, R.id.tv_sort1, R.id.tv_sort2, R.id.tv_sort3,
            R.id.tv_sort4, R.id.tv_sort5, R.id.tv_sort6, R.id.iv_more_legend, R.id.iv_more_xianxia, R.id.iv_more_sanguo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // gamename and gamecode are the first weekly pick's, once that list has come.
            case R.id.rl_recommend:
                // If the weekly list has not yet returned a game, the fields are still null and
                // that null pair goes to GameDetailActivity.
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), gamename, gamecode));
                }
                break;
            // The sign-in, task, online and VIP entries, like the detail screens, open only when
            // UserUtil.checkLogin returns true; the "more" and tag links below open without that
            // check.
            case R.id.ll_signin:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(SigninActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_task:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(TaskCenterActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_online:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(WeekendActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.iv_vip:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(VipActivity.getStartIntent(getActivity()));
                }
                break;

            // The weekly and new "more" links pass an empty category and "1" as the last argument,
            // while the category links pass a category code and an empty last argument.
            case R.id.iv_more_recommend:
                startActivity(GameListActivity.getStartIntent(getActivity(), "本周推荐", "", "1"));
                break;
            case R.id.iv_more_new:
                startActivity(GameListActivity.getStartIntent(getActivity(), "最新游戏", "", "1"));
                break;
            // Each section's "more" link passes the same gameType code that getSortGameData uses
            // to load that section.
            case R.id.iv_more_legend:
                startActivity(GameListActivity.getStartIntent(getActivity(), "热血传奇", "100021", ""));
                break;
            case R.id.iv_more_xianxia:
                startActivity(GameListActivity.getStartIntent(getActivity(), "御剑飞仙", "100041", ""));
                break;
            case R.id.iv_more_sanguo:
                startActivity(GameListActivity.getStartIntent(getActivity(), "三国战场", "100029", ""));
                break;


            // The six tag links open GameListActivity with a title and a category code and send no
            // request from this fragment.
            case R.id.tv_sort1:
                startActivity(GameListActivity.getStartIntent(getActivity(), "玄幻", "100042", ""));
                break;
            case R.id.tv_sort2:
                startActivity(GameListActivity.getStartIntent(getActivity(), "BT", "100047", ""));
                break;
            case R.id.tv_sort3:
                startActivity(GameListActivity.getStartIntent(getActivity(), "模拟经营", "100032", ""));
                break;
            case R.id.tv_sort4:
                startActivity(GameListActivity.getStartIntent(getActivity(), "MMO", "100027", ""));
                break;
            case R.id.tv_sort5:
                startActivity(GameListActivity.getStartIntent(getActivity(), "卡牌", "100033", ""));
                break;
            case R.id.tv_sort6:
                startActivity(GameListActivity.getStartIntent(getActivity(), "二次元", "100037", ""));
                break;
        }
    }
}
