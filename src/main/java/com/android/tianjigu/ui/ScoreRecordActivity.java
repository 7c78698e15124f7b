/*
 * Fetches the user's points record once in onCreate and splits it by each record's type: "1" goes
 * to the earned list and any other value, null included, to the spent list. Each adapter then
 * receives its list whole, in the order the server sent the records.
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
import com.android.tianjigu.adapter.ScoreIncomeAdapter;
import com.android.tianjigu.bean.ScoreIncomeBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The points the user earned and spent, in two lists: ScoreIncomeAdapter takes its sign from
 * its creator, "1" for earned.
 */
public class ScoreRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spendRecyclerView)
    RecyclerView spendRecyclerView;
    /**
     * Both lists use the same adapter class and differ only in the flag passed to the constructor.
     */
    private ScoreIncomeAdapter adapter, spendAdapter;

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
        initVerticalRecyclerView(spendRecyclerView);
        adapter = new ScoreIncomeAdapter(this, "1");
        spendAdapter = new ScoreIncomeAdapter(this, "2");
        recyclerView.setAdapter(adapter);
        spendRecyclerView.setAdapter(spendAdapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "integralRecord");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getIntegralRexData(map), new RxNetCallBack<List<ScoreIncomeBean>>() {
            @Override
            public void onSuccess(List<ScoreIncomeBean> data) {
                List<ScoreIncomeBean> earned = new ArrayList<>(), spent = new ArrayList<>();
                // "1".equals keeps a null type from throwing, so such a record counts as spent.
                // For example, types 1, 2, 1 put two records in earned and one in spent.
                for (ScoreIncomeBean record : data) {
                    ("1".equals(record.getType()) ? earned : spent).add(record);
                }
                // An empty reply empties both lists.
                adapter.setNewData(earned);
                spendAdapter.setNewData(spent);
            }

            @Override
            public void onFailure(String msg) {
                // On failure only a toast appears, and both lists keep what they held before.
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
