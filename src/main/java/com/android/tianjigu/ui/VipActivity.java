/*
 * Shows a fixed list of benefits and the user's VIP state, and starts a purchase. buy() asks for
 * an order, puts its id and pay url into a Weixin object and hands it to WeixinPayManager with
 * this screen as listener. WeixinPayManager's success() callback refetches the VIP state so the
 * new end time appears; fail() changes nothing.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.VipAdapter;
import com.android.tianjigu.bean.OrderWechatBean;
import com.android.tianjigu.bean.VipInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.Weixin;
import com.android.tianjigu.weixin.WeixinPayManager;

import java.util.Arrays;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The VIP card: its state, its benefits, and buying it through WeChat H5 pay.
 */
public class VipActivity extends BaseActivity implements WeixinPayManager.WeixinCallBack {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        tvTitle.setText("VIP月卡");
        initVerticalRecyclerView(recyclerView);
        VipAdapter adapter = new VipAdapter(this);
        // The benefits are fixed text built here, not fetched from the server.
        adapter.setNewData(Arrays.asList("每日领取平台代金券", "游戏充值享专属折扣", "专属客服优先处理"));
        recyclerView.setAdapter(adapter);
        getVipInfo();
    }

    private void getVipInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getVipInfo(map), new RxNetCallBack<VipInfoBean>() {
            @Override
            public void onSuccess(VipInfoBean data) {
                // A null reply or an empty endtime shows the not-activated text; otherwise the end
                // time appears exactly as the server sent it.
                tvStatus.setText(data == null || TextUtils.isEmpty(data.getEndtime()) ? "未开通" : "有效期至：" + data.getEndtime());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_buy:
                buy();
                break;
        }
    }

    private void buy() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        // Every order request sends the user name and paytype "2"; the reply supplies the order id
        // and mweb_url used for payment.
        map.put("paytype", "2");
        RxNet.request(ApiManager.getClient().getVipOrderWechat(map), new RxNetCallBack<OrderWechatBean>() {
            @Override
            public void onSuccess(OrderWechatBean data) {
                Weixin weixin = new Weixin();
                weixin.setPayId(data.getOrderid());
                weixin.setUrl(data.getMweb_url());
                // The type "vip" travels with the order id and url into WeixinPayManager.
                weixin.setType("vip");
                // setListener is called before weixinPay so the payment result reaches success()
                // or fail() on this screen.
                WeixinPayManager.getInstance(VipActivity.this).setListener(VipActivity.this).weixinPay(weixin);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void success() {
        // The status is read again from the server rather than updated locally.
        getVipInfo();
    }

    @Override
    public void fail() {
    }
}
