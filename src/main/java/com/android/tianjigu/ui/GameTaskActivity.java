/*
 * Lists the tasks of the game named by the "gameid" extra and lets the user take a task or claim
 * its voucher. onCreate wires the adapter's child-click listener and loads the list through
 * getData. A tap on the receive button builds a request from params and sends it through receive;
 * any other child tap opens the detail dialog with the "icon" extra. A successful claim reloads
 * the list, so each row's user status, and with it what the next tap does, comes from the server
 * again.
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
import com.android.tianjigu.adapter.GameTaskAdapter;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.TaskDetailDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.BaseResponse;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One game's tasks: a tap shows a task's details; "receive" takes the task, then claims its voucher.
 */
public class GameTaskActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameTaskAdapter adapter;

    /**
     * "gameid" selects the task list; "icon" is only passed on to the detail dialog.
     */
    public static Intent getStartIntent(Context context, String icon, String gameid) {
        return new Intent(context, GameTaskActivity.class).putExtra("icon", icon).putExtra("gameid", gameid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_task);
        ButterKnife.bind(this);
        tvTitle.setText("游戏任务");
        initVerticalRecyclerView(recyclerView);
        adapter = new GameTaskAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, which getData replaces on each
                // reload.
                GameTaskBean task = adapter.getData().get(position);
                String taskid = task.getId();
                if (view.getId() == R.id.tv_receive) {
                    // "0" takes the task, "1" claims its voucher; a claimed one does nothing
                    if ("0".equals(task.getUserstatus())) {
                        receive(ApiManager.getClient().receiveGameTask(params(taskid)));
                    } else if ("1".equals(task.getUserstatus())) {
                        // The voucher claim needs the same taskid and username plus the stored
                        // mobile number; params returns a new map on each call, so adding to it
                        // touches no other request.
                        Map<String, String> map = params(taskid);
                        map.put("mobile", UserUtil.getMobile(GameTaskActivity.this));
                        receive(ApiManager.getClient().receiveGameTaskCoupon(map));
                    }
                } else {
                    // Any child click other than tv_receive opens the detail dialog for this task.
                    TaskDetailDialog.newInstance(getIntent().getStringExtra("icon"), taskid).show(getFragmentManager(), "task");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    /**
     * Fetches the task list for the "gameid" extra and the current user. The result replaces the
     * adapter data whole; a failure keeps the old rows and shows the server message.
     */
    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("gameid", getIntent().getStringExtra("gameid"));
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getGameTaskListByGameid(map), new RxNetCallBack<List<GameTaskBean>>() {
            @Override
            public void onSuccess(List<GameTaskBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Shared body of both claim requests: the taskid and the current username.
     */
    private Map<String, String> params(String taskid) {
        Map<String, String> map = new ArrayMap<>();
        map.put("taskid", taskid);
        map.put("username", UserUtil.getUserName(this));
        return map;
    }

    /**
     * Sends either claim request and ignores any response body. On success it toasts and calls
     * getData, so the row's status and the button's next action are refreshed.
     */
    private void receive(Observable<BaseResponse> claim) {
        RxNet.requestNoBody(claim, new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("领取成功");
                getData();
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
