/*
 * Shows the user's bills in two tabs that share one RecyclerView. Each tab selection swaps the
 * list's adapter and loads that tab's orders: getBalanceBills for tab 0, getCoinBills otherwise.
 * Both adapters live as long as the activity, so switching back first shows that tab's last data,
 * then replaces it when the response arrives.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.BalanceBillAdapter;
import com.android.tianjigu.adapter.CoinBillAdapter;
import com.android.tianjigu.bean.BillListBean;
import com.android.tianjigu.bean.CoinBillBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The user's bills in two tabs: balance top-ups and spending, and platform-coin orders.
 */
public class MyBillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BalanceBillAdapter balanceAdapter;
    private CoinBillAdapter coinAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyBillActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        tvTitle.setText("我的账单");
        initVerticalRecyclerView(recyclerView);
        balanceAdapter = new BalanceBillAdapter(this, "1");
        coinAdapter = new CoinBillAdapter(this);
        tabLayout.addTab(tabLayout.newTab().setText("余额账单"));
        tabLayout.addTab(tabLayout.newTab().setText("平台币账单"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getBalanceBills();
                } else {
                    getCoinBills();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again sends no request; only a switch reloads.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab was selected by addTab before the listener was attached, so no callback
        // fired for it; this call makes that first load.
        getBalanceBills();
    }

    /**
     * Both lists share this query: the current username, page 1 and 50 rows. So at most the first
     * 50 orders of each kind are requested, with no further paging.
     */
    private Map<String, String> params() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        map.put("page", "1");
        map.put("rows", "50");
        return map;
    }

    private void getBalanceBills() {
        // The adapter is swapped before the request, so the list shows this tab's rows at once. If
        // the user switches tabs before a response lands, the late result still fills its own
        // adapter, not the one on screen.
        recyclerView.setAdapter(balanceAdapter);
        RxNet.request(ApiManager.getClient().getAllRechargeOrderList(params()), new RxNetCallBack<List<BillListBean>>() {
            @Override
            public void onSuccess(List<BillListBean> data) {
                balanceAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void getCoinBills() {
        recyclerView.setAdapter(coinAdapter);
        RxNet.request(ApiManager.getClient().getAllRechargePtbOrderList(params()), new RxNetCallBack<List<CoinBillBean>>() {
            @Override
            public void onSuccess(List<CoinBillBean> data) {
                coinAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
