/*
 * Hosts WithdrawBillFragment in fl_bill. On every resume it asks the server for the user's amount
 * and withdrawable amount and writes both into the header. The recharge and bill rows open their
 * own screens, and returning from them runs onResume again, which refreshes both figures.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.RechargeInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.fragment.WithdrawBillFragment;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The balance, what of it can be withdrawn, and the withdrawal bills below.
 */
public class BalanceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BalanceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        tvTitle.setText("我的余额");
        // The bill list is left entirely to the fragment. This activity fills only the two amount
        // fields.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_bill, new WithdrawBillFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reply maps to RechargeInfoBean, whose amount and withdrawamount are shown as they
        // are, after their labels.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryAmount");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getAmountData(map), new RxNetCallBack<RechargeInfoBean>() {
            @Override
            public void onSuccess(RechargeInfoBean data) {
                tvAmount.setText("余额：" + data.getAmount());
                tvWithdraw.setText("可提现：" + data.getWithdrawamount());
            }

            @Override
            public void onFailure(String msg) {
                // On failure the two labels keep their previous text; only a toast appears.
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.tv_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                startActivity(RechargeActivity.getStartIntent(this));
                break;
            case R.id.tv_bill:
                startActivity(MyBillActivity.getStartIntent(this));
                break;
        }
    }
}
