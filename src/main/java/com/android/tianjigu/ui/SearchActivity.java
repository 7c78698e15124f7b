/*
 * Shows one game list, filled by search results. The hint passed in is shown in the search box and
 * is also the query when the box is left empty, so opening with hint "X" and tapping search looks
 * up "X". Tapping a result opens its detail page only after the login check passes.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.common.AppConstants;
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
 * Searches the games by name; the home page's hint is the first search.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameListAdapter adapter;

    public static Intent getStartIntent(Context context, String hint) {
        return new Intent(context, SearchActivity.class).putExtra("hint", hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The hint also serves as the default query in onViewClicked.
        etSearch.setHint(getIntent().getStringExtra("hint"));
        initVerticalRecyclerView(recyclerView);
        adapter = new GameListAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameListBean game = (GameListBean) adapter.getData().get(position);
                // When checkLogin returns false, no page is opened here.
                if (UserUtil.checkLogin(SearchActivity.this)) {
                    startActivity(GameDetailActivity.getStartIntent(SearchActivity.this, game.getGamename(), game.getGame_code()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String keyword = etSearch.getText().toString().trim();
                // Typed text takes priority after trimming, and whitespace-only input counts as
                // empty. So "  " searches the hint instead.
                search(keyword.isEmpty() ? etSearch.getHint().toString() : keyword);
                break;
        }
    }

    private void search(String keyword) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "searchGame");
        // Every search sends the fixed AppConstants.Agent along with the game name.
        map.put("agent", AppConstants.Agent);
        map.put("gamename", keyword);
        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // The list is replaced before the empty check, so a search with no hits clears the
                // previous results and then shows the not-found toast.
                adapter.setNewData(data);
                if (data.isEmpty()) {
                    showToast("没有找到相关游戏");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the previous results stay on screen.
                showToast(msg);
            }
        });
    }
}
