/*
 * Shows a paged, pull-to-refresh list of gift packs for one game and lets the user claim one.
 * onResume reads the extras and calls initView, which wires the SwipeRefreshLayout, builds a new
 * GameGiftAdapter and calls getData. getData asks for one page of ten rows at the current page and
 * gives the result to LoadMoreHelper, whose return value becomes the next page. Tapping a row's
 * receive button either shows the row's convert code in a FirstBuyDialog or calls setReceive,
 * which claims the gift and then reloads from page 1. The page field is shared by the refresh,
 * load-more and claim callbacks.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameGiftAdapter;
import com.android.tianjigu.bean.GiftBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.FirstBuyDialog;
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

public class GameGiftActivity extends BaseActivity implements FirstBuyDialog.OnCopyListener {
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.tv_text)
    TextView       tvText;
    @BindView(R.id.recyclerView)
    RecyclerView   recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout   llEmpty;

    private String        gamename;
    /**
     * gamecode is sent as gameCode in both the query request and the claim request.
     */
    private String        gamecode;
    /**
     * The page to request, starting at 1. Resume, pull-to-refresh and a successful claim reset it
     * to 1; after each successful page it is replaced by LoadMoreHelper's return value.
     */
    private int           page = 1;
    private GameGiftAdapter adapter;

    /**
     * Writes the same two keys that onCreate and onResume read back. A missing extra leaves
     * gamecode null, and that null is then put into the request maps as gameCode.
     */
    public static Intent getStartIntent(Context context, String gamename, String gameCode) {
        Intent intent = new Intent(context, GameGiftActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("gamecode", gameCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_gift);
        // Binding must come after setContentView so the @BindView fields can find their views in
        // the inflated layout.
        ButterKnife.bind(this);
        gamename = getIntent().getStringExtra("gamename");
        gamecode = getIntent().getStringExtra("gamecode");
        // Only the header texts are set here. The list is loaded from onResume, which always
        // follows onCreate.
        tvTitle.setText("礼包");
        tvText.setText("全部礼包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the extras and rebuilds the list on every resume, so returning from another
        // screen restarts from page 1 with a fresh adapter.
        gamename = getIntent().getStringExtra("gamename");
        gamecode = getIntent().getStringExtra("gamecode");
        page = 1;
        initView();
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new GameGiftAdapter(this);
        // Load-more starts disabled. The listener below calls getData without resetting page, so
        // it asks for whatever page LoadMoreHelper last returned.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the receive button is handled. Position i indexes adapter.getData(), so it
                // refers to the row as it is currently loaded.
                if (view.getId() == R.id.tv_receive) {
                    // A step id of "1" shows the stored convert code without a server call. Any
                    // other value, including null (since "1".equals is used), claims the gift
                    // first through setReceive.
                    if ("1".equals(adapter.getData().get(i).getStepid())) {
                        FirstBuyDialog.newInstance("兑换码",
                                adapter.getData().get(i).getConvert_code(),
                                "1").show(getFragmentManager(), "buy");
                    } else {
                        setReceive(adapter.getData().get(i).getGift_code(),
                                adapter.getData().get(i).getConvert_code());
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    @OnClick({R.id.iv_back, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                // The header link, whose text is set in onCreate, opens GiftActivity.
                startActivity(GiftActivity.getStartIntent(this));
                break;
        }
    }

    /**
     * 查询游戏礼包
     */
    private void getData() {
        // The spinner also turns on for load-more requests. The check avoids re-setting it when a
        // pull gesture has already started it.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameGift");
        map.put("agent", AppConstants.Agent);
        map.put("userCode", UserUtil.getUserName(this));
        map.put("gameCode", gamecode);
        map.put("page", page + "");
        // Each page holds at most 10 rows; page is sent as a decimal string.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getGiftList(map), new RxNetCallBack<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty view replaces the list only when the first page comes back empty. An
                // empty later page keeps the rows already on screen.
                if (data.size() < 1 && page == 1) {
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
                RxToast.show(msg);
                // page is not reassigned here, so the next refresh or load-more asks for the same
                // page again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    //领取礼包
    private void setReceive(String giftid, String convert_code) {
        // Claims the gift identified by giftid (a row's gift_code) for the current user and game.
        // convert_code is kept only so it can be shown after success.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getGameGift");
        map.put("agent", AppConstants.Agent);
        map.put("userCode", UserUtil.getUserName(this));
        map.put("gameCode", gamecode);
        map.put("giftCode", giftid);
        // The response text is not read; success alone triggers the dialog.
        RxNet.requestNoBody(ApiManager.getClient().setGiftStatus(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Shows the code passed in by the caller, then reloads from page 1 so the claimed
                // row's new state is fetched.
                FirstBuyDialog.newInstance("兑换码", convert_code, "1")
                              .show(getFragmentManager(), "buy");
                page = 1;
                getData();
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the message is shown; the list is not reloaded.
                RxToast.show(msg);
            }
        });
    }

    @Override
    public void onCopyListener() {

    }
}
