/*
 * Shows a screen of web games made of an auto-playing image banner, three short lists fetched with
 * host values "1", "2" and "3", and a paged list at the bottom. initView wires every list, then
 * fires the banner request, the three short-list requests and the first page of the paged list. A
 * swipe-to-refresh resets page to 1 and repeats all of these requests except the banner. Each
 * short-list request asks for page 1 with three rows and replaces its adapter's data. getDataMore
 * shares the page counter with LoadMoreHelper, which works out the next page from each result.
 * Tapping a row, or the download view in the recommend list, opens the game's detail screen only
 * when UserUtil.checkLogin passes.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.BTRecommendAdapter;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.adapter.ImageBannerAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.SizeUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.List;
import java.util.Map;

public class H5GameActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_hot)
    RecyclerView hotRecyclerView;
    @BindView(R.id.rv_recommend)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.rv_new)
    RecyclerView newRecyclerView;
    @BindView(R.id.rv_all)
    RecyclerView allRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ImageBannerAdapter imageAdapter;
    private GameListAdapter hotAdapter;
    private BTRecommendAdapter recommendAdapter;
    private GameListAdapter newAdapter;
    private GameListAdapter allAdapter;

    /**
     * Next page that getDataMore will send. It is reset to 1 on refresh and replaced by the value
     * handleSuccessData returns after each successful page.
     */
    private int page = 1;

    /**
     * Builds an explicit intent with no extras, so the caller only supplies a context.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, H5GameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_game);
        // Binding must follow setContentView so the @BindView fields resolve; every view that
        // initView touches would otherwise be missing.
        ButterKnife.bind(this);
        tvTitle.setText("热门页游");
        initView();
    }

    private void initView() {

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before getDataMore makes the refresh fetch page 1 again. The
                // banner is loaded once in initView and is not refreshed here.
                page = 1;
                getDataHot("1");
                getDataHot("2");
                getDataHot("3");
                getDataMore();
            }
        });

        IndicatorView indicatorView = new IndicatorView(this)
                .setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);

        imageAdapter = new ImageBannerAdapter(this, "1");
        mBanner.setIndicator(indicatorView).setAdapter(imageAdapter);
        mBanner.setAutoPlay(true);
        mBanner.addPageTransformer(new ScaleInTransformer());

        // The banner width is the screen width minus 32dp, and the height keeps a 9:16 ratio. For
        // example, a 1080px screen at density 3 gives 1080 − 96 = 984 wide and 984 × 0.5625 =
        // 553.5, truncated to 553 high.
        int width = ScreenUtil.getScreenWidth(this) - SizeUtil.dp2px(this, 32);
        int height = (int) (width * 0.5625);
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        params.width = width;
        params.height = height;
        mBanner.setLayoutParams(params);


        getDataBanner();

        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new GameListAdapter(this);
        hotRecyclerView.setAdapter(hotAdapter);
        // Nested scrolling is switched off for this list, as it is for the recommend and new
        // lists, so the list does not dispatch nested scroll events to its parent.
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up in getData() at the clicked position, so the adapter's
                // current data must match what is displayed. The detail screen opens only when
                // checkLogin returns true.
                if (UserUtil.checkLogin(H5GameActivity.this)) {
                    startActivity(GameDetailActivity.getStartIntent(H5GameActivity.this, hotAdapter.getData().get(position).getGamename(), hotAdapter.getData().get(position).getGame_code()));
                }
            }

        });

        // Horizontal list that never scrolls vertically
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendRecyclerView.setLayoutManager(linearLayoutManager);
        recommendAdapter = new BTRecommendAdapter(this);
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_download child of a recommend row reacts. No item click listener is
                // set on this adapter, so taps elsewhere in the row do nothing.
                switch (view.getId()) {
                    case R.id.tv_download:
                        if (UserUtil.checkLogin(H5GameActivity.this)) {
                            startActivity(GameDetailActivity.getStartIntent(H5GameActivity.this, recommendAdapter.getData().get(position).getGamename(), recommendAdapter.getData().get(position).getGame_code()));
                        }
                        break;
                }

            }
        });

        newRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newAdapter = new GameListAdapter(this);
        newRecyclerView.setAdapter(newAdapter);
        newRecyclerView.setNestedScrollingEnabled(false);
        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserUtil.checkLogin(H5GameActivity.this)) {
                    startActivity(GameDetailActivity.getStartIntent(H5GameActivity.this, newAdapter.getData().get(position).getGamename(), newAdapter.getData().get(position).getGame_code()));
                }
            }

        });

        allRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allAdapter = new GameListAdapter(this);
        allRecyclerView.setAdapter(allAdapter);
        // Load-more is disabled at setup. After this point, allAdapter's paging is only reached
        // through LoadMoreHelper, which receives the adapter with each result.
        allAdapter.setEnableLoadMore(false);
        allAdapter.setLoadMoreView(new LoadProgressView());
        allAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for whatever page currently holds, which the previous result set through
                // LoadMoreHelper.
                getDataMore();
            }
        });
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserUtil.checkLogin(H5GameActivity.this)) {
                    startActivity(GameDetailActivity.getStartIntent(H5GameActivity.this, allAdapter.getData().get(position).getGamename(), allAdapter.getData().get(position).getGame_code()));
                }
            }

        });

        // The four requests run without any ordering. Each callback writes to its own adapter, so
        // the order in which they complete does not matter.
        getDataHot("1");
        getDataHot("2");
        getDataHot("3");
        getDataMore();
    }


    /**
     * The three "all" icons open GameListActivity with a title, an empty second argument and the
     * same final argument "2".
     */
    @OnClick({R.id.iv_back, R.id.iv_hot_all, R.id.iv_new_all, R.id.iv_recommend_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hot_all:
                startActivity(GameListActivity.getStartIntent(H5GameActivity.this, "人气热门", "", "2"));
                break;
            case R.id.iv_new_all:
                startActivity(GameListActivity.getStartIntent(H5GameActivity.this, "最新游戏", "", "2"));
                break;
            case R.id.iv_recommend_all:
                startActivity(GameListActivity.getStartIntent(H5GameActivity.this, "官方推荐", "", "2"));
                break;
        }
    }

    /**
     * Requests the rotationMap banner list with bannerType 3 and the app agent. Success replaces
     * the banner's items; failure shows the returned message as a toast.
     */
    private void getDataBanner() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "rotationMap");
        map.put("bannerType", "3");
        map.put("agent", AppConstants.Agent);

        RxNet.request(ApiManager.getClient().getBannerData(map), new RxNetCallBack<List<HomeBannerBean>>() {
            @Override
            public void onSuccess(List<HomeBannerBean> models) {
                imageAdapter.setNewData(models);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Fetches page 1 with three rows for one host value and routes the result by that value: "1"
     * fills the hot list, "2" the recommend list, and any other value the new list. host is final
     * because the anonymous callback reads it. onFailure does nothing, so the target list keeps
     * whatever data it already had.
     */
    private void getDataHot(final String host) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "2");
        map.put("host", host);
        map.put("page", "1");
        map.put("rows", "3");

        RxNet.request(ApiManager.getClient().getHotData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> models) {
                if ("1".equals(host)) {
                    hotAdapter.setNewData(models);
                } else if ("2".equals(host)) {
                    recommendAdapter.setNewData(models);
                } else {
                    newAdapter.setNewData(models);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Loads one page of host "1" rows into the bottom list using the shared page counter. The
     * refresh spinner stays visible until either callback runs.
     */
    private void getDataMore() {
        // When called from the swipe gesture the spinner is already showing. On the first load or
        // a load-more, it is turned on here.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "2");
        map.put("host", "1");
        // page is sent as text, for example "1" on the first load and after every refresh.
        map.put("page", "" + page);
        map.put("rows", "3");

        RxNet.request(ApiManager.getClient().getHotData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> models) {
                // Only getDataMore's callbacks hide the spinner; the three short-list requests
                // never touch it. A refresh therefore ends when the paged request answers.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // handleSuccessData receives the page just requested, allAdapter and the rows, and
                // its return value becomes the next page to request.
                page = LoadMoreHelper.handleSuccessData(page, allAdapter, models);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is not reassigned on failure, so the next load-more asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, allAdapter);
            }
        });
    }
}
