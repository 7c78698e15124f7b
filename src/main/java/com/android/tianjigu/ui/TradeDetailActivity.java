/*
 * Shows one trade listing fetched by its id and lets the viewer either buy it or manage their own
 * listing. onCreate reads the trade id and type from the launch intent, and onResume calls
 * getDataInfo on every return to the screen. Its success callback stores the result in bean and
 * fills the texts, the screenshot pager and the bottom button from the type, the poster's name and
 * the status code. Taps on the bottom button branch on the same type-and-poster test: buyers pass
 * a real-name check and then a payment panel, while owners can take a listing down or reopen it
 * through SalesNumberActivity. A WeChat purchase requests an order in getOrderWechat and hands it
 * to WeixinPayManager, whose success callback reloads the detail.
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
import com.android.tianjigu.bean.OrderWechatBean;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.RealNameTipsDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.DialogUtil;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.ObservableScrollView;
import com.android.tianjigu.view.PhotoViewPager;
import com.android.tianjigu.view.RxToast;
import com.android.tianjigu.weixin.Weixin;
import com.android.tianjigu.weixin.WeixinPayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TradeDetailActivity extends BaseActivity implements RealNameTipsDialog.OnSureListener, WeixinPayManager.WeixinCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_visitors_number)
    TextView tvVisitorsNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_servicename)
    TextView tvServicename;
    @BindView(R.id.tv_rechargeprice)
    TextView tvRechargeprice;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_recyprice)
    TextView tvRecyprice;
    @BindView(R.id.tv_going)
    TextView tvGoing;
    @BindView(R.id.tv_saletime)
    TextView tvSaletime;
    @BindView(R.id.rl_complete)
    RelativeLayout rlComplete;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollview;
    /**
     * Both values come only from the launch extras. Type "1", combined with a poster other than
     * the current user, selects the buyer view in getDataInfo and in the tv_buy handler alike.
     */
    private String tradeid, type;
    private String payMethod;// 支付方式（1.支付宝；2.微信）

    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.rl_paymethod)
    RelativeLayout rlPaymethod;

    private int positionVp;//当前图片位置
    /**
     * Within this code position is only read, so it keeps its default 0. The pager therefore opens
     * on the first screenshot, and positionVp becomes 1.
     */
    private int position;
    TransactionBean bean;
    /**
     * Starts empty, so a trade without images shows "截图1/0". It is replaced as a whole only when
     * the images string is non-empty.
     */
    private ArrayList<String> thumbsList = new ArrayList<>();
    private static final int RQF_PAY = 1000;

    /**
     * 获取启动intent
     */
    public static Intent getStartIntent(Context context, String tradeid, String type) {
        // The extra keys "tradeid" and "type" must match the ones onCreate reads back.
        Intent intent = new Intent(context, TradeDetailActivity.class);
        intent.putExtra("tradeid", tradeid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made transparent and the content is laid out
        // behind it. The light-status-bar flag only takes effect from API 23, and KitKat gets just
        // the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //Clear FLAG_TRANSLUCENT_STATUS FLAG
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //add the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_trade_detail);
        // Binding must follow setContentView, or the @BindView fields would find no views.
        ButterKnife.bind(this);
        tradeid = getIntent().getStringExtra("tradeid");
        type = getIntent().getStringExtra("type");
        // initView only wires the scroll listener. The data itself loads in onResume, so it also
        // refreshes after returning from certification, payment or the republish screen.
        initView();
    }

    private void initView() {


        // The switch point is head_height minus title_height. For example, with a 200px head and a
        // 50px title, dy 120 shows the floating back icon and dy 160 shows the title bar.
        // Scrolling up while still past 150 matches no branch, so the bar stays.
        final float title_height = getResources().getDimension(R.dimen.title_height);
        final float head_height = getResources().getDimension(R.dimen.head_height);
        scrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int old, int dy, boolean isUp) {

                // 滚动距离未超过头部时显示返回按钮，超过后显示顶部标题栏
                if (isUp == false && dy <= head_height - title_height) {

                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else if (isUp == false && dy > head_height - title_height) {


                    llTop.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                } else if (isUp == true && dy <= head_height - title_height) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every resume, so status changes made on other screens appear
        // here.
        getDataInfo();
    }


    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.iv_del, R.id.btn_recharge, R.id.iv_alipay, R.id.iv_wechat, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_del:
                rlPaymethod.setVisibility(View.GONE);
                break;
            case R.id.btn_recharge:
                // payMethod stays null until an icon is tapped, so confirming without a choice
                // only shows the toast. Of the two methods, only "2" goes on to request an order
                // in this handler.
                if (UserUtil.checkLogin(TradeDetailActivity.this)) {
                    if("1".equals(payMethod)||"2".equals(payMethod)){
                        rlPaymethod.setVisibility(View.GONE);
                        if ("2".equals(payMethod)) {
                            getOrderWechat();
                        }

                    }else {
                        showToast("请选择支付方式！");
                    }
                }
                break;
            case R.id.iv_alipay:
                // The two icons' selected states are always set as a pair, so only one shows as
                // chosen.
                payMethod = "1";
                ivAlipay.setSelected(true);
                ivWechat.setSelected(false);
                break;
            case R.id.iv_wechat:
                payMethod = "2";
                ivAlipay.setSelected(false);
                ivWechat.setSelected(true);
                break;
            case R.id.tv_buy:
                // Buyer branch only when the trade is listed for buying ("1") and the poster is
                // someone else; otherwise the button acts on the user's own listing. bean is set
                // only after the detail request succeeds; a tap before that does nothing.
                if (bean == null) {
                    break;
                }
                if ("1".equals(type) && !bean.getUsername().equals(UserUtil.getUserName(TradeDetailActivity.this))) {
                    // 买入
                    if (!"1".equals(UserUtil.getRealnameStatus(TradeDetailActivity.this))) {
                        RealNameTipsDialog.newInstance("isRealName", "提示",
                                        "根据最新法律法规，为保障您的账号资金安全和良好的游戏体验，请先完成实名认证。", "立即去",
                                        "",
                                        true)
                                .show(getFragmentManager(), "isRealName");
                    } else {
                        rlPaymethod.setVisibility(View.VISIBLE);


                    }
                } else {
                    // 卖出

                    if (("3".equals(bean.getStatus()) || "5".equals(bean.getStatus())) && "下架".equals(tvBuy.getText().toString())) {
                        setXiajiaData();
                    } else if ("2".equals(bean.getStatus())) {
                        startActivity(SalesNumberActivity.getStartIntent(this, true, bean.getId()));
                    }

                }
                break;


        }
    }

    /**
     * 获取数据详情
     */
    private void getDataInfo() {
        // The detail request sends the method name, the trade id and the current user name, the
        // same keys the takedown request uses.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTradeDetailById");
        map.put("tradeid", tradeid);
        map.put("username", UserUtil.getUserName(TradeDetailActivity.this));
        RxNet.request(ApiManager.getClient().getTradeDetailData(map), new RxNetCallBack<TransactionBean>() {
            @Override
            public void onSuccess(TransactionBean data) {
                // Assigning bean here is what lets later tv_buy taps act.
                bean = data;
                tvTitle.setText(data.getTitle());
                tvPrice.setText(data.getPrice());
                tvVisitorsNumber.setText(data.getBrowercount() + "人浏览");
                tvTime.setText("发布时间：" + data.getSCreatetime());
                tvName.setText(data.getTitle());
                tvGamename.setText(data.getGamename());
                tvServicename.setText(data.getServername());
                tvRechargeprice.setText(data.getTotalamount());
                tvIntro.setText("账号介绍：" + data.getDescription());
                if (!TextUtils.isEmpty(data.getImages())) {
                    // The single images string is split into a list by StringUtil.StringToList and
                    // copied into a new ArrayList for the adapter.
                    List<String> list = StringUtil.StringToList(data.getImages());
                    ArrayList<String> arrayList = new ArrayList<>(list);
                    thumbsList = arrayList;
                }
                // The counter is 1-based: with position 0 and three images it reads "截图1/3".
                positionVp = position + 1;
                tvNum.setText("截图" + positionVp + "/" + thumbsList.size());
                viewPager.setAdapter(new ImgDetailAdapter(thumbsList));
                viewPager.setCurrentItem(position);
                // Keeps every screenshot page alive. For three images the limit is 2.
                viewPager.setOffscreenPageLimit(thumbsList.size() - 1);
                // Registered again on each successful load. onPageSelected rewrites the counter
                // using the 1-based index of the chosen page.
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

                // This is the same buyer test the tv_buy handler uses, so the button label and the
                // click action agree.
                if ("1".equals(type) && !data.getUsername().equals(UserUtil.getUserName(TradeDetailActivity.this))) {
                    // 买入
                    tvBuy.setText("立即购买");
                    llBottom.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                    llFail.setVisibility(View.GONE);
                } else {
                    // 卖出
                    tvTips.setVisibility(View.GONE);
                    // Owner view by status: 1 hides the button, 2 offers republish, 3 and 5 offer
                    // takedown, 6 shows the completion block without a button, 7 shows both with
                    // "已完成", and any other code hides the button.
                    if ("1".equals(data.getStatus())) {
                        // 审核中
                        llBottom.setVisibility(View.GONE);
                    } else if ("2".equals(data.getStatus())) {
                        //未通过
                        tvBuy.setText("重新发布");
                        tvBuy.setBackgroundResource(R.drawable.bg_download);
                        llBottom.setVisibility(View.VISIBLE);
                    } else if ("3".equals(data.getStatus())) {
                        tvBuy.setText("下架");
                        tvBuy.setBackgroundResource(R.drawable.bg_download);
                        llBottom.setVisibility(View.VISIBLE);
                    } else if ("5".equals(data.getStatus())) {
                        tvBuy.setText("下架");
                        tvBuy.setBackgroundResource(R.drawable.bg_download);
                        llBottom.setVisibility(View.VISIBLE);
                    } else if ("6".equals(data.getStatus())) {
                        llBottom.setVisibility(View.GONE);
                        rlComplete.setVisibility(View.VISIBLE);
                    } else if ("7".equals(data.getStatus())) {
                        rlComplete.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setText("已完成");
                        tvBuy.setBackgroundResource(R.drawable.bg_trans_xiajia);
                    } else {
                        llBottom.setVisibility(View.GONE);
                        tvBuy.setText("下架");
                        tvBuy.setBackgroundResource(R.drawable.bg_trans_xiajia);
                    }
                    // The server's remark is shown only for a rejected listing, status 2.
                    // Otherwise the failure row is hidden.
                    if ("2".equals(data.getStatus())) {
                        tvFail.setText(data.getRemark());
                        llFail.setVisibility(View.VISIBLE);
                    } else {
                        llFail.setVisibility(View.GONE);
                    }
                }
                // The status label ignores the viewer's role. Any code other than 1, 2 or 6 reads
                // "已完成".
                if ("1".equals(data.getStatus())) {
                    tvStatus.setText("审核中");
                } else if ("2".equals(data.getStatus())) {
                    tvStatus.setText("未通过");
                } else if ("6".equals(data.getStatus())) {
                    tvStatus.setText("待收货");
                } else {
                    tvStatus.setText("已完成");
                }
                tvRecyprice.setText(data.getPrice() + "元");
                tvGoing.setText("账户余额");
                tvSaletime.setText(data.getSPaytime());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 设置为下架
     */
    private void setXiajiaData() {
        // On success the detail is reloaded so the button and status show the new state. A failure
        // only shows the server message.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "updateTradeStatusById");
        map.put("tradeid", tradeid);
        map.put("username", UserUtil.getUserName(TradeDetailActivity.this));
        RxNet.request(ApiManager.getClient().setTradeStringData(map), new RxNetCallBack<String>() {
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


    @Override
    public void onSureListener(String tag) {
        // The tag is ignored. Returning from CertificationActivity triggers onResume, which
        // reloads the detail.
        startActivity(CertificationActivity.getStartIntent(TradeDetailActivity.this));
    }

    private void getOrderWechat() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "buyTrade");
        map.put("tradeid", tradeid);
        map.put("username", UserUtil.getUserName(this));
        map.put("paytype", payMethod);
        // The loading dialog opens before the order request and is dismissed in onFailure. On
        // success, the order id and the mweb_url are packed into a Weixin object typed "trade".
        DialogUtil.showDialog(this, "正在加载中...");
        RxNet.request(ApiManager.getClient().getTradeOrderWechat(map), new RxNetCallBack<OrderWechatBean>() {
            @Override
            public void onSuccess(OrderWechatBean data) {
                Weixin weixin = new Weixin();
                weixin.setPayId(data.getOrderid());
                weixin.setUrl(data.getMweb_url());
                weixin.setType("trade");
                // setListener registers this activity, so the manager reports back through
                // success() or fail().
                WeixinPayManager.getInstance(TradeDetailActivity.this).setListener(TradeDetailActivity.this).weixinPay(weixin);
            }

            @Override
            public void onFailure(String msg) {
                DialogUtil.dismissDialog();
                RxToast.show(msg);
            }
        });
    }

    @Override
    public void success() {
        // After payment succeeds, the detail is fetched again to show the new trade status.
        getDataInfo();
    }

    @Override
    public void fail() {

    }

}
