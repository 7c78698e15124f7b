/*
 * Shows one points-mall item, passed in whole as a Serializable extra, and lets a logged-in user
 * exchange points for it. onCreate fills the price, threshold, points cost and stock from that
 * object without any request. The exchange button calls exchange, which sends "m" =
 * "exchangeGoods" with the item id and closes the screen on success.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.PointsMallBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One voucher of the points mall, and exchanging points for it.
 */
public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_full)
    TextView tvFull;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    private PointsMallBean goods;

    /**
     * The item travels in the intent, so the screen shows what the caller had when it opened, not
     * fresh stock.
     */
    public static Intent getStartIntent(Context context, PointsMallBean goods) {
        return new Intent(context, GoodsDetailActivity.class).putExtra("goods", goods);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        tvTitle.setText("商品详情");
        goods = (PointsMallBean) getIntent().getSerializableExtra("goods");
        tvPrice.setText(goods.getAmount());
        // The threshold line is built from availableamount; for example, 100 gives "满100元立减".
        tvFull.setText("满" + goods.getAvailableamount() + "元立减");
        tvIntegralNum.setText(goods.getGoods_integral());
        tvStock.setText("剩余：" + goods.getGoods_amount());
    }

    @OnClick({R.id.iv_back, R.id.btn_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_exchange:
                if (UserUtil.checkLogin(this)) {
                    exchange();
                }
                break;
        }
    }

    /**
     * Goes through the generic doNoBody call, so only success or the server's message matters. On
     * failure the screen stays open and the stock shown is not reloaded.
     */
    private void exchange() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "exchangeGoods");
        map.put("username", UserUtil.getUserName(this));
        map.put("goodsid", goods.getId());
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                showToast("兑换成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
