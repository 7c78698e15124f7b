/*
 * Shows the detail of one trade. The trade id from the launching intent is sent with the logged-in
 * user name to fetch the trade, and the reply fills the price, game, payment, screenshot pager and
 * a bottom bar driven by the trade's status. The bottom button shows the status and also acts on
 * it: the click handler reads its current label to choose between taking the listing down and
 * confirming receipt. Each action reloads the detail on success, so the label and bar follow the
 * new status. The last fetched trade is kept in bean, and a scroll listener swaps the back icon
 * for the title bar once the header scrolls away.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ImgDetailAdapter;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.ObservableScrollView;
import com.android.tianjigu.view.PhotoViewPager;
import com.android.tianjigu.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransBuyDetailActivity extends BaseActivity {

    private static final int RQF_PAY = 1000;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_visitors_number)
    TextView tvVisitorsNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_servername)
    TextView tvServicename;
    @BindView(R.id.tv_rechargeprice)
    TextView tvRechargeprice;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_orderstatus)
    TextView tvOrderstatus;

    private int position, positionVp;
    private ArrayList<String> thumbsList = new ArrayList<>();
    private String tradeid;
    private String type;
    private TransactionBean bean;
    @BindView(R.id.tv_paymethod)
    TextView tvPaymethod;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.rl_paymethod)
    RelativeLayout rlPaymethod;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    private String payMethod;

    /**
     * Only the trade id is put as an extra; onCreate reads it back under the same key "tradeid".
     */
    public static Intent getStartIntent(Context context, String tradeid) {
        Intent intent = new Intent(context, TransBuyDetailActivity.class);
        intent.putExtra("tradeid", tradeid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is made transparent with light-bar icons and the layout
        // is drawn beneath it; KitKat only gets the translucent flag. These window flags are
        // applied before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_trans_buy_detail);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; initView and getDataInfo then rely on those fields being set.
        ButterKnife.bind(this);
        tradeid = getIntent().getStringExtra("tradeid");
        type = getIntent().getStringExtra("type");
        initView();
        getDataInfo();
    }

    private void initView() {
        // The switch point is the head height minus the title height. For example, a 200px head
        // and a 50px title give 150, so the top bar appears once a scroll with isUp false passes y
        // = 150.
        float titleHeight = getResources().getDimension(R.dimen.title_height);
        float headHeight = getResources().getDimension(R.dimen.head_height);
        scrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int oldy, int y, boolean isUp) {
                float maxHeight = headHeight - titleHeight;
                // When isUp is false the bar follows y on both sides of the threshold. When isUp
                // is true only y at or under the threshold changes anything, so above it the
                // current visibility is kept.
                if (!isUp && y <= maxHeight) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else if (!isUp && y > maxHeight) {
                    llTop.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                } else if (isUp && y <= maxHeight) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_buy:
                // Both the status and the label are checked. Taking the trade down needs a loaded
                // trade with status "3" and the label 下架. Confirming receipt only needs the label
                // 确认收货, which getDataInfo sets for status "6". Any other label, such as 已完成, does
                // nothing.
                if (bean != null && "3".equals(bean.getStatus()) && "下架".equals(tvBuy.getText().toString())) {
                    setXiajiaData();
                } else if ("确认收货".equals(tvBuy.getText().toString())) {
                    setReceiptData();
                }
                break;
        }
    }

    //详情
    private void getDataInfo() {
        // The reply replaces bean and redraws every field, so this one call serves as the first
        // load and as the refresh after each action.
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "getTradeDetailById");
        params.put("tradeid", tradeid);
        params.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getTradeDetailData(params), new RxNetCallBack<TransactionBean>() {
            @Override
            public void onSuccess(TransactionBean data) {
                bean = data;
                tvTitle.setText(data.getTitle());
                tvPrice.setText(data.getPrice());
                tvVisitorsNumber.setText(data.getBrowercount() + "人浏览");
                tvTime.setText("发布时间：" + data.getSCreatetime());

                tvName.setText(data.getTitle());
                tvGamename.setText(data.getGamename());
                tvServicename.setText(data.getServername());
                tvRechargeprice.setText(data.getTotalamount() + "元");
                tvIntro.setText("账号介绍：" + data.getDescription());
                tvTrumpet.setText(data.getTradeusername());
                tvPayprice.setText(data.getPrice() + "元");
                // Paytype "1" shows the Alipay label; every other value, null included, shows the
                // WeChat label.
                if ("1".equals(data.getPaytype())) {
                    tvPaymethod.setText("支付宝支付");
                } else {
                    tvPaymethod.setText("微信支付");
                }
                tvPaytime.setText(data.getSPaytime());

                // The image list is only replaced when the server sends a non-empty images string.
                // Otherwise the previous list stays, and on the first load that list is empty.
                if (!TextUtils.isEmpty(data.getImages())) {
                    List<String> list = StringUtil.StringToList(data.getImages());
                    ArrayList<String> listThumb = new ArrayList<>(list);
                    thumbsList = listThumb;
                }
                // The counter is one-based. With position at 0 and three screenshots it reads
                // 截图1/3, and onPageSelected keeps it in step as the pages change.
                positionVp = position + 1;
                tvNum.setText("截图" + positionVp + "/" + thumbsList.size());
                viewPager.setAdapter(new ImgDetailAdapter(thumbsList));
                viewPager.setCurrentItem(position);
                // A limit of size minus one keeps every screenshot page alive; three images give a
                // limit of 2.
                viewPager.setOffscreenPageLimit(thumbsList.size() - 1);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvNum.setText("截图" + (position + 1) + "/" + thumbsList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The status decides the bottom bar. "1" hides it, and "5", "6" and "7" show it.
                // "6" relabels the button for receipt, and "7" marks it finished with the
                // take-down background. Any other status shows the bar with whatever label the
                // button already has.
                if ("1".equals(data.getStatus())) {//审核中
                    //审核中底部按钮不可点击
                    llBottom.setVisibility(View.GONE);
                    tvOrderstatus.setText("审核中");
                } else if ("5".equals(data.getStatus())) {//待付款
                    llBottom.setVisibility(View.VISIBLE);
                    tvOrderstatus.setText("待付款");
                } else if ("6".equals(data.getStatus())) {//待收货
                    llBottom.setVisibility(View.VISIBLE);
                    tvBuy.setText("确认收货");
                    tvOrderstatus.setText("待收货");
                } else if ("7".equals(data.getStatus())) {//已完成
                    tvOrderstatus.setText("已完成");
                    tvBuy.setText("已完成");
                    tvBuy.setBackgroundResource(R.drawable.bg_trans_xiajia);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Sends updateTradeStatusById for this trade and user. On success it reloads the detail, so
     * the new status redraws the bar; a failure is only shown as a toast.
     */
    private void setXiajiaData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "updateTradeStatusById");
        params.put("tradeid", tradeid);
        params.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().setTradeStringData(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("下架成功");
                getDataInfo();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    private void setReceiptData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "userTradeBuyConfirm");
        params.put("tradeid", tradeid);
        params.put("username", UserUtil.getUserName(this));
        // The loading view is shown before the request and hidden in both callbacks, so it cannot
        // stay up after either outcome. On success the detail is reloaded, which redraws the
        // button from the new status.
        showLoading();
        RxNet.request(ApiManager.getClient().setTradeStringData(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                getDataInfo();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
                hideLoading();
            }
        });
    }

}
