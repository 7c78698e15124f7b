/*
 * Lists the logged-in user's withdrawal records page by page in a pull-to-refresh list. getData
 * requests page number `page` with 10 rows, shows an empty view when the first page is empty, and
 * passes the result to LoadMoreHelper, which returns the next page value. Both the initial load
 * and the load-more listener use the current `page`; pull-to-refresh resets it to 1 first.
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
import com.android.tianjigu.adapter.BalanceBillAdapter;
import com.android.tianjigu.bean.BillListBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class WithdrawBillFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private BalanceBillAdapter adapter;
    /**
     * Next page to request, starting at 1. It is updated only from LoadMoreHelper's return value
     * after a successful response.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so a refresh reloads from the first page, not after the rows
                // already shown.
                page = 1;
                getData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new BalanceBillAdapter(getActivity(),"2");
        // Load-more starts off; enabling it is left to LoadMoreHelper after data arrives.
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


            }
        });
        recyclerView.setAdapter(adapter);
        // The first load happens as soon as the view is built, whether or not the user is logged
        // in.
        getData();
    }

    private void getData() {
        // The refresh spinner is shown for load-more requests as well as refreshes, and both
        // callbacks stop it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("page", "" + page);
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getWithdrawList(map), new RxNetCallBack<List<BillListBean>>() {
            @Override
            public void onSuccess(List<BillListBean> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty view is shown only when page 1 comes back empty. An empty later page
                // keeps the list visible, so rows already loaded stay on screen.
                if (response.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // LoadMoreHelper gets the page just requested and the rows received, and its
                // return value becomes the page for the next request.
                page = LoadMoreHelper.handleSuccessData(page, adapter, response);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                RxToast.show(msg);
                // On failure, `page` is not changed, so the next refresh or load-more asks for the
                // same page again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }
}
