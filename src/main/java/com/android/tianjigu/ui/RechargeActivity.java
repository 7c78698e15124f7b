/*
 * recharge reads the amount and asks the server for a WeChat order with paytype "2". It then hands
 * the returned order id and mweb_url to WeixinPayManager with type "recharge" and registers this
 * activity as the listener. A success callback closes the screen.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.OrderWechatBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.Weixin;
import com.android.tianjigu.weixin.WeixinPayManager;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Tops up the balance through WeChat H5 pay.
 */
public class RechargeActivity extends BaseActivity implements WeixinPayManager.WeixinCallBack {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_amount)
    EditText etAmount;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        tvTitle.setText("余额充值");
    }

    @OnClick({R.id.iv_back, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_recharge:
                recharge();
                break;
        }
    }

    private void recharge() {
        String amount = etAmount.getText().toString().trim();
        // Only emptiness is checked; the trimmed text is sent as the amount with no check of its
        // number format or range.
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入充值金额");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        map.put("amount", amount);
        map.put("paytype", "2");
        RxNet.request(ApiManager.getClient().getRechargeOrderWechat(map), new RxNetCallBack<OrderWechatBean>() {
            @Override
            public void onSuccess(OrderWechatBean data) {
                Weixin weixin = new Weixin();
                weixin.setPayId(data.getOrderid());
                weixin.setUrl(data.getMweb_url());
                weixin.setType("recharge");
                // setListener comes before weixinPay, so this activity is registered when the pay
                // result is reported.
                WeixinPayManager.getInstance(RechargeActivity.this).setListener(RechargeActivity.this).weixinPay(weixin);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void success() {
        finish();
    }

    @Override
    public void fail() {
    }
}
