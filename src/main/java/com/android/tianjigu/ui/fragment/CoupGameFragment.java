/*
 * Shows the signed-in user's game coupons as a pull-to-refresh list, fetched ten rows at a time
 * from the "myGameCoupon" API method. initView wires both the swipe gesture and the adapter's
 * load-more callback to the same getData, then makes the first call itself. All requests share the
 * page field: a refresh resets it to 1, and each successful response replaces it with the value
 * LoadMoreHelper.handleSuccessData returns. An empty first page swaps the list for the empty-state
 * layout.
 */
package com.android.tianjigu.ui.fragment;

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
import com.android.tianjigu.adapter.MyCouponAdapter;
import com.android.tianjigu.bean.MyCouponBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class CoupGameFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;
    /**
     * Page number sent with the next request. It starts at 1, and a pull-to-refresh sets it back
     * to 1 before fetching.
     */
    private int page = 1;
    private MyCouponAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        // The views must be bound before initView runs, because initView reads the bound fields
        // straight away.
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

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new MyCouponAdapter(getActivity());
        // Load-more is switched off when the adapter is created, so no load-more request can fire
        // before the first page has been fetched.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        // First fetch, made with page still at 1.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // Load-more calls and the first call also show the spinner. The check skips the setter
        // when the swipe gesture has already started it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "myGameCoupon");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("page", page + "");
        // Page size: each request asks for at most 10 coupons.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getMyGameCouponData(map), new RxNetCallBack<List<MyCouponBean>>() {
            @Override
            public void onSuccess(List<MyCouponBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only an empty first page counts as having no coupons. For example, page 1 with 0
                // rows shows ll_empty and hides the list, while 0 rows on page 3 leaves the list
                // visible.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The next request uses whatever page the helper returns for the current page, the
                // adapter and these rows.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);

            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is not reassigned on failure, so a retried load-more asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
