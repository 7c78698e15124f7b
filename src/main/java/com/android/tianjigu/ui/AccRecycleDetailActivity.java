/*
 * Displays one account-recycle trade, fetched by its id and the signed-in user name. The id
 * arrives as the 'tradeid' extra built by getStartIntent; onCreate reads it and requests the
 * detail. The success callback fills every label and maps the status code to text, showing the
 * failure remark only for rejected trades. A failed request leaves the labels as laid out.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

public class AccRecycleDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_servername)
    TextView tvServicename;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_rechargeprice)
    TextView tvRechargeprice;
    @BindView(R.id.tv_going)
    TextView tvGoing;
    @BindView(R.id.tv_recycleprice)
    TextView tvRecycleprice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_xiajia)
    TextView tvXiajia;
    @BindView(R.id.tv_fail)
    TextView tvFail;

    private String tradeid;
    /**
     * Holds the last fetched trade; it is assigned only in the success callback and not read
     * elsewhere in this class.
     */
    TransactionBean bean;

    public static Intent getStartIntent(Context context, String tradeid) {
        Intent intent = new Intent(context, AccRecycleDetailActivity.class);
        intent.putExtra("tradeid", tradeid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accrecycle_detail);
        ButterKnife.bind(this);
        tvTitle.setText("账号回收");
        ButterKnife.bind(this);
        // Must be read before getData, which puts it into the request map.
        tradeid = getIntent().getStringExtra("tradeid");
        getData();
    }

    @OnClick({R.id.iv_back, R.id.tv_xiajia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xiajia:
                break;
        }
    }

    /**
     * Builds the request from the method name 'getTradeDetailById', the trade id and the stored
     * user name, then binds the response to the views through RxNet.
     */
    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeDetailById");
        map.put("tradeid", tradeid);
        map.put("username", UserUtil.getUserName(this));

        RxNet.request(ApiManager.getClient().getTradeDetailData(map), new RxNetCallBack<TransactionBean>() {
            @Override
            public void onSuccess(TransactionBean data) {
                bean = data;
                tvGamename.setText(data.getGamename());
                tvServicename.setText(data.getServername());
                tvTrumpet.setText(data.getTradeusername());
                // Amounts are shown raw with a currency sign prefix, so '30' becomes '￥30' with no
                // number formatting.
                tvRechargeprice.setText("￥" + data.getTotalamount());
                tvTime.setText(data.getSCreatetime());
                // This label is fixed text that shows the recycled money going to the account
                // balance; both the recycle price and the price fields show the same amount.
                tvGoing.setText("账户余额");
                tvRecycleprice.setText("￥" + data.getAmount());
                tvPrice.setText("￥" + data.getAmount());

                //1审核中，2审核未通过，其余已完成
                if ("1".equals(data.getStatus())) {
                    // Each branch sets the failure row's visibility explicitly, so the row always
                    // matches the current status, even for unknown codes that fall through to
                    // completed.
                    tvStatus.setText("审核中");
                    llFail.setVisibility(View.GONE);
                } else if ("2".equals(data.getStatus())) {
                    tvStatus.setText("未通过");
                    llFail.setVisibility(View.VISIBLE);
                    tvFail.setText(data.getRemark());
                } else {
                    tvStatus.setText("已完成");
                    llFail.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
