/*
 * Shows one game passed in through the intent (icon, title and description) and lists the user's
 * accounts for that game. The list is fetched by phone number and cygameid on every onResume. Each
 * row's recharge button opens RechargeGuliActivity for that row's username, passing along the game
 * title, cygameid, isdiscount and suitmodel taken from the same intent.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.TrumpetQueryAdapter;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class TrumpetQueryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private TrumpetQueryAdapter adapter;
    private String cygameid;
    private String title;
    private String content;
    private String icon;
    private String isdiscount;
    private String suitmodel;

    /**
     * All six values travel as string extras and are read back in onCreate under the same keys.
     * cygameid, title, isdiscount and suitmodel are kept in fields for the list request and the
     * recharge button.
     */
    public static Intent getStartIntent(Context context, String cygameid, String title, String content, String icon, String isdiscount, String suitmodel) {
        Intent intent = new Intent(context, TrumpetQueryActivity.class);
        intent.putExtra("cygameid", cygameid);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("icon", icon);
        intent.putExtra("isdiscount", isdiscount);
        intent.putExtra("suitmodel", suitmodel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trumpet_query);
        ButterKnife.bind(this);
        tvTitle.setText("小号查询");
        cygameid = getIntent().getStringExtra("cygameid");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        icon = getIntent().getStringExtra("icon");
        isdiscount = getIntent().getStringExtra("isdiscount");
        suitmodel = getIntent().getStringExtra("suitmodel");
        ImageUtil.loadNetPicWp(this, icon, ivIcon, R.drawable.ic_defalut_image);
        tvGamename.setText(title);
        tvContent.setText(content);
        initView();
    }


    private void initView() {
        initVerticalRecyclerView(recyclerView);
        adapter = new TrumpetQueryAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the recharge child view reacts. The username comes from the adapter's
                // current data at the tapped position, so it matches the list last set by getData.
                if (view.getId() == R.id.tv_recharge) {
                    startActivity(RechargeGuliActivity.getStartIntent(TrumpetQueryActivity.this, title,
                            TrumpetQueryActivity.this.adapter.getData().get(position).getUsername(), cygameid, isdiscount, suitmodel));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the account list after returning from the recharge
        // screen.
        getData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "queryUserByGameid");
        params.put("phone", UserUtil.getMobile(this));
        params.put("cygameid", cygameid);
        RxNet.request(ApiManager.getClient().getListGameAccountSelect(params), new RxNetCallBack<List<TrumpetListBean>>() {
            @Override
            public void onSuccess(List<TrumpetListBean> data) {
                // The result replaces the adapter's data, so an empty result leaves an empty list.
                // On failure the old rows stay and only the message is shown.
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

}
