/*
 * Shows the trading hall: a paged, searchable and price-sortable list of trade listings, under a
 * header row that holds a banner carousel and shortcut tiles. The fields page and pricesort,
 * together with the search box text, make up the query that getData sends. Pull to refresh, the
 * search button, a sort tap, reset, clearing the search box and onResume each set page back to 1
 * first. Load-more calls getData with whatever page the last successful load left behind.
 * onCreateView binds the views before initView builds the adapters and header and loads the banner
 * once; the list itself is first loaded from onResume.
 */
package com.android.tianjigu.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ImageBannerAdapter;
import com.android.tianjigu.adapter.TransactionAdapter;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.common.BaseFragment;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.AccountRecycleActivity;
import com.android.tianjigu.ui.SalesNumberActivity;
import com.android.tianjigu.ui.TradeDetailActivity;
import com.android.tianjigu.ui.TradeRecordActivity;
import com.android.tianjigu.ui.WebViewActivity;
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

/**
 * 交易大厅
 */
public class TradeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    private TransactionAdapter adapter;
    /**
     * Page the next getData call asks for; it is set to 1 before any fresh query and otherwise
     * comes from LoadMoreHelper's return value after each successful load.
     */
    private int page = 1;
    private Banner mBanner;
    private ImageBannerAdapter bannerAdapter;
    private LinearLayout llSalesNumber, llAccountRecycling, llTransaction, llTransNotice;
    private TextView tvPricesort;
    private ImageView ivReset;
    /**
     * Sort code sent with every list request: empty after start or reset, "1" after a tap that
     * selects ascending, "2" after one that selects descending.
     */
    private String pricesort = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade, container, false);
        // Binding has to happen before initView, because initView reads every bound view; the
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("交易大厅");
        // On KitKat and later the spacer view is shown and given the status bar height from
        // ScreenUtil; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tv_status_bar.setVisibility(View.VISIBLE);
            tv_status_bar.setHeight(ScreenUtil.getStatusBarHeight(getActivity()));
        } else {
            tv_status_bar.setVisibility(View.GONE);
        }

        IndicatorView indicatorView = new IndicatorView(getActivity())
                .setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture restarts from page 1 but keeps the current search text and sort.
                page = 1;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TransactionAdapter(getActivity());
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more does not reset page, so it requests the value left by the last
                // successful load, continuing the same query.
                getData();
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a trade needs a login; position indexes the adapter's data list to fetch
                // the listing id passed to the detail screen.
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(TradeDetailActivity.getStartIntent(getActivity(), TradeFragment.this.adapter.getData().get(position).getId(), "1"));
                }
            }
        });

        //轮播图
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_trade, null);
        mBanner = headerView.findViewById(R.id.banner);
        llSalesNumber = headerView.findViewById(R.id.ll_sales_number);
        llAccountRecycling = headerView.findViewById(R.id.ll_account_recycling);
        llTransaction = headerView.findViewById(R.id.ll_transaction);
        llTransNotice = headerView.findViewById(R.id.ll_trans_notice);
        tvPricesort = headerView.findViewById(R.id.tv_pricesort);
        ivReset = headerView.findViewById(R.id.iv_reset);
        llSalesNumber.setOnClickListener(this);
        llAccountRecycling.setOnClickListener(this);
        llTransaction.setOnClickListener(this);
        llTransNotice.setOnClickListener(this);
        tvPricesort.setOnClickListener(this);
        ivReset.setOnClickListener(this);
        // The header becomes the list's first row, so the banner and tiles scroll away with the
        // listings; all six header views report to onClick below.
        adapter.setHeaderView(headerView);

        bannerAdapter = new ImageBannerAdapter(getActivity(), "2");
        mBanner.setIndicator(indicatorView)
                .setAdapter(bannerAdapter);
        mBanner.setAutoPlay(true);
        mBanner.addPageTransformer(new ScaleInTransformer());
        //设置高度
        int bannerWidth = ScreenUtil.getScreenWidth(getActivity()) - SizeUtil.dp2px(getActivity(), 32);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = bannerWidth;
        // Height is 0.4375 (7/16) of the width. Example: on a 1080 px wide screen where 32 dp is
        // 96 px, the width is 984 px and the height is (int) 430.5 = 430 px.
        layoutParams.height = (int) (bannerWidth * 0.4375);
        mBanner.setLayoutParams(layoutParams);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String searchtext = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search box reloads page 1 right away so the list stops being
                // filtered; non-empty text only takes effect after the search button is pressed.
                if (TextUtils.isEmpty(editable.toString())) {
                    page = 1;
                    getData();
                }
            }
        });
        // Only the banner is fetched here, once per view creation; the list is left to onResume,
        // which runs right after.
        getDataBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so new trades and changes made in opened
        // detail screens show up; it is also the first load.
        page = 1;
        getData();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Search restarts at page 1 with the box's current text; the keyboard is hidden
                // before the request starts.
                page = 1;
                hideKeyboard(etSearch);
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取banner
     */
    private void getDataBanner() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeBanner");
        // On success the whole banner set is replaced with the returned list; on failure the error
        // text is shown as a toast and the banners already shown stay.
        RxNet.request(ApiManager.getClient().getBannerData(map), new RxNetCallBack<List<HomeBannerBean>>() {
            @Override
            public void onSuccess(List<HomeBannerBean> data) {
                bannerAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String errMsg) {
                RxToast.show(errMsg);
            }
        });
    }

    /**
     * 获取交易列表
     */
    private void getData() {
        // Every load shows the spinner, including load-more, search and sort, unless a pull
        // gesture is already showing it; both callbacks turn it off again.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeIndexList");
        // The search text and sort code are always sent, as empty strings when the box is empty or
        // the sort was reset.
        map.put("search", etSearch.getText().toString());
        map.put("pricesort", pricesort);
        map.put("page", page + "");
        // Page size is fixed at ten rows, sent as a string like page.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getTradeIndexList(map), new RxNetCallBack<List<TransactionBean>>() {
            @Override
            public void onSuccess(List<TransactionBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The helper receives the page that was requested, the adapter and the returned
                // rows, and its return value becomes the page for the next load-more call.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String errMsg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                showToast(errMsg);
                // page is not changed on failure, so the next load-more or retry asks for the same
                // page again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    /**
     * Flipped on each tap of the sort label before the code is chosen, so the first tap after the
     * view is created gives ascending ("1") and the next gives descending ("2").
     */
    boolean isFlag = false;//false代表降序,true代表升序

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sales_number://价格出售
                // The sale, recycling and record tiles open their screens only when
                // UserUtil.checkLogin returns true.
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(SalesNumberActivity.getStartIntent(getActivity(), false, ""));
                }
                break;
            case R.id.ll_account_recycling://号码回收
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(AccountRecycleActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_transaction://交易记录
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(TradeRecordActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_trans_notice://交易须知页面
                // The trade notice page is the one header target that opens without a login check.
                startActivity(WebViewActivity.getStartIntent(getActivity(), "交易须知", "https://app.example/userTrade.html"));
                break;
            case R.id.tv_pricesort://价格排序
                isFlag = !isFlag;
                if (isFlag) {
                    tvPricesort.setText("价格升序");
                    pricesort = "1";
                } else {
                    tvPricesort.setText("价格降序");
                    pricesort = "2";
                }
                // A sort change reloads from page 1, so rows in the old order are not mixed with
                // rows in the new one.
                page = 1;
                getData();
                break;
            case R.id.iv_reset://重置条件
                // pricesort must be cleared before the search text, because clearing the text
                // starts the reload that reads it.
                pricesort = "";
                tvPricesort.setText("价格");
                // Clearing the text fires afterTextChanged, which loads page 1 with the reset sort.
                etSearch.setText("");
                break;
        }
    }
}
