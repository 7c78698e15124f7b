package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ScoreIncomeAdapter;
import com.android.tianjigu.bean.ScoreIncomeBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The points the user earned and spent.
 */
public class ScoreRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ScoreIncomeAdapter adapter;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ScoreRecordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_record);
        ButterKnife.bind(this);
        tvTitle.setText("积分记录");
        initVerticalRecyclerView(recyclerView);
        adapter = new ScoreIncomeAdapter(this, "1");
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "integralRecord");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getIntegralRexData(map), new RxNetCallBack<List<ScoreIncomeBean>>() {
            @Override
            public void onSuccess(List<ScoreIncomeBean> data) {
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
        finish();
    }
}
