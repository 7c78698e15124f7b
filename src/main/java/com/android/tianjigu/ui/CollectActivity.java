/*
 * Loads the followed games once in onCreate and reacts to child clicks on a row. The follow button
 * sends an unfollow request and, on success, reloads the whole list; any other clickable child
 * opens GameDetailActivity for that game. The list is not reloaded on resume, so a follow change
 * made on the detail screen shows only after this screen reopens or another unfollow reloads it.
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
import com.android.tianjigu.adapter.CollectGameAdapter;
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
 * The games the user follows; a row's follow button unfollows its game.
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CollectGameAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CollectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        tvTitle.setText("我的关注");
        initVerticalRecyclerView(recyclerView);
        adapter = new CollectGameAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's parameter shadows the field and is a raw BaseQuickAdapter, hence
                // the cast. position indexes the adapter's current data, which getData replaces
                // wholesale.
                GameListBean game = (GameListBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_collect) {
                    unfollow(game.getGame_code());
                } else {
                    startActivity(GameDetailActivity.getStartIntent(CollectActivity.this, game.getGamename(), game.getGame_code()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "userFollowList");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void unfollow(String gamecode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "userFollow");
        params.put("username", UserUtil.getUserName(this));
        params.put("gameCode", gamecode);
        // This screen sends the userFollow method only with flag "2", together with the game code
        // from the tapped row.
        params.put("flag", "2");
        RxNet.requestNoBody(ApiManager.getClient().addFollow(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                showToast("已取消关注");
                // Reloading from the server instead of removing the row locally keeps positions in
                // step with the data, at the cost of a second request.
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
