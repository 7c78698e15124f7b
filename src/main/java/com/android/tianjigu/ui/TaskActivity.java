/*
 * Shows a paged list of game tasks for the current user and lets the user claim a task or that
 * task's coupon. initView wires pull-to-refresh, item taps and load-more to getData, which posts
 * the username, the shared page counter and a fixed page size of 10, then gives the response to
 * LoadMoreHelper. Refresh and each successful claim reset page to 1 before calling getData, so the
 * list reloads from the start. Load-more calls getData with whatever page value the last
 * successful response left behind.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.TaskAdapter;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.bean.MyTaskBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.TaskDetailDialog;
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

public class TaskActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Page number sent with the next list request: it starts at 1, refresh and successful claims
     * reset it to 1, and LoadMoreHelper's return value replaces it after each successful load.
     */
    private int page = 1;
    private TaskAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);

        tvTitle.setText("任务大厅");

        initView();
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        // Pull-to-refresh restarts from page 1; getData sees the spinner already running and does
        // not start it again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        initVerticalRecyclerView(recyclerView);
        adapter = new TaskAdapter(this);
        // Load-more is off when the adapter is created; the adapter is then handed to
        // LoadMoreHelper with every response.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnItemClickListener(new TaskAdapter.OnItemListener() {
            @Override
            public void onItemListener(int position, int itempos) {
                // position picks the game in the adapter data and itempos picks one entry of that
                // game's gametask list; the game's icon and the task's id open the detail dialog.
                TaskDetailDialog
                    .newInstance(adapter.getData().get(position).getGameicon(), adapter.getData().get(position).getGametask().get(itempos).getId())
                    .show(getFragmentManager(), "");
            }

            @Override
            public void onReceiveListener(int position, int itempos) {
                // userstatus "0" claims the task and "1" claims its coupon; any other value sends
                // no request.
                if ("0".equals(adapter.getData().get(position).getGametask().get(itempos).getUserstatus())) {//待领取
                    setReceiveTask(position, adapter.getData().get(position).getGametask().get(itempos).getId());
                } else if ("1".equals(adapter.getData().get(position).getGametask().get(itempos).getUserstatus())) {//领取优惠卷
                    setReceiveCoupon(position, adapter.getData().get(position).getGametask().get(itempos).getId());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page value, which the previous successful response has
                // already set.
                getData();
            }
        });
        recyclerView.setAdapter(adapter);

        // First load runs straight away with page 1.
        getData();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        // Loads started by code (first load, load-more, after a claim) have no pull gesture, so
        // the spinner is switched on here to match the refresh path.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        map.put("page", page + "");
        map.put("rows", "10");

        RxNet.request(ApiManager.getClient().getGameTaskListByPage(map), new RxNetCallBack<List<MyTaskBean>>() {
            @Override
            public void onSuccess(List<MyTaskBean> data) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // The empty view replaces the list only when page 1 returns nothing; an empty
                // later page, for example page 3 with 0 items, leaves the existing list visible.
                if (data.size() < 1 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The helper's return value becomes the page used by the next load-more request.
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                RxToast.show(msg);
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    /**
     * On success the whole list reloads from page 1, so the claimed task shows its new userstatus.
     */
    private void setReceiveTask(int position, String taskid) {
        Map<String, String> map = new ArrayMap<>();
        map.put("taskid", taskid);
        map.put("username", UserUtil.getUserName(this));

        RxNet.requestNoBody(ApiManager.getClient().receiveGameTask(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("领取成功");
                page = 1;
                getData();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Same flow as setReceiveTask, but it calls the coupon endpoint and also sends the user's
     * mobile number.
     */
    private void setReceiveCoupon(int position, String taskid) {
        Map<String, String> map = new ArrayMap<>();
        map.put("taskid", taskid);
        map.put("username", UserUtil.getUserName(this));
        map.put("mobile", UserUtil.getMobile(this));

        RxNet.requestNoBody(ApiManager.getClient().receiveGameTaskCoupon(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("领取成功");
                page = 1;
                getData();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }
}
