/*
 * Loads the games tied to the signed-in user's name and phone, once in onCreate, passing along the
 * caller's type. Tapping a row returns that row's fields with RESULT_OK and closes. Leaving by the
 * back icon returns no data, which RechargeGuliActivity treats as no change of game.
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
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.BaseActivity;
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
 * The games the user plays; the chosen one goes back to the caller as "gamename", "cygameid" and "suitmodel".
 */
public class SelectGameListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameListAdapter adapter;

    /**
     * The type is used only as the query's type parameter; RechargeGuliActivity passes "2".
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, SelectGameListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game_list);
        ButterKnife.bind(this);
        tvTitle.setText("选择游戏");
        initVerticalRecyclerView(recyclerView);
        adapter = new GameListAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameListBean item = (GameListBean) adapter.getData().get(position);
                // The result is set before finish so the caller's launcher receives it.
                setResult(RESULT_OK, new Intent().putExtra("gamename", item.getGamename())
                        .putExtra("cygameid", item.getCygameid()).putExtra("suitmodel", item.getSuitmodel()));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameByPhone");
        map.put("username", UserUtil.getUserName(this));
        map.put("mobile", UserUtil.getMobile(this));
        // Read from the intent when the request is built; a caller that omits it sends null.
        map.put("type", getIntent().getStringExtra("type"));
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // Replaces the whole list with the reply.
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // No result is set here, so the caller gets no data and keeps its current game.
        finish();
    }
}
