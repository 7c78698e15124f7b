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
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One game's tasks: a tap shows a task's details, "receive" claims it.
 */
public class GameTaskActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameTaskAdapter adapter;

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
                String taskid = adapter.getData().get(position).getId();
                if (view.getId() == R.id.tv_receive) {
                    receiveTask(taskid);
                } else {
                    TaskDetailDialog.newInstance(getIntent().getStringExtra("icon"), taskid).show(getFragmentManager(), "task");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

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

    private void receiveTask(String taskid) {
        Map<String, String> map = new ArrayMap<>();
        map.put("taskid", taskid);
        map.put("username", UserUtil.getUserName(this));
        RxNet.requestNoBody(ApiManager.getClient().receiveGameTask(map), new RxNetCallBack<String>() {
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
