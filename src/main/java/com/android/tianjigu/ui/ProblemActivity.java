/*
 * Lists frequently asked questions from a single request with no paging. initView sets up the list
 * and calls getData once, and the response replaces the adapter's data as a whole. Tapping a row
 * opens ProblemDetailActivity with that row's question title and content.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ProblemAdapter;
import com.android.tianjigu.bean.ProblemBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class ProblemActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int page = 1;
    private ProblemAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ProblemActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        ButterKnife.bind(this);
        tvTitle.setText("常见问题");
        initView();
    }

    private void initView() {
        initVerticalRecyclerView(recyclerView);
        adapter = new ProblemAdapter(this);
        // Load-more stays disabled and no load-more listener is set, so the adapter never requests
        // more rows.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, and both getters read that same
                // ProblemBean.
                startActivity(ProblemDetailActivity.getStartIntent(ProblemActivity.this, ProblemActivity.this.adapter.getData().get(position).getQuestion_title(),
                        ProblemActivity.this.adapter.getData().get(position).getQuestion_content()));
            }
        });
        recyclerView.setAdapter(adapter);
        // The only fetch. It runs once from onCreate, and this screen has no refresh gesture.
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        Map<String,String> params=new ArrayMap<>();
        params.put("m", "commonProblem");
        // Only the method name is sent. The request carries no page or row count.
        RxNet.request(ApiManager.getClient().getProblemList(params), new RxNetCallBack<List<ProblemBean>>() {
            @Override
            public void onSuccess(List<ProblemBean> data) {
                // setNewData replaces the whole list, so calling getData again would not duplicate
                // rows.
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list keeps whatever it showed before, which is empty on the first
                // load. Only a toast appears and nothing retries.
                showToast(msg);
            }
        });
    }
}
