/*
 * Shows one open-account purchase record. The activity reads a trade id from its start intent,
 * requests that record's detail from the server, and fills the title, price, game, server, HTML
 * description, login name, optional password, payment info and a paged screenshot viewer from the
 * reply. A scroll listener swaps the floating back button for the top title bar once the content
 * has scrolled past the header. Views are bound by ButterKnife in onCreate before initView
 * registers the listener and starts the request, so every callback that touches a view relies on
 * that binding having happened first.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.ImgDetailAdapter;
import com.android.tianjigu.bean.OpeningDetailBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.view.ObservableScrollView;
import com.android.tianjigu.view.PhotoViewPager;
import com.android.tianjigu.view.URLImageGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//开号求购-记录详情
public class OpenBuyDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_trumpet)
    TextView tvTrumpet;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_servername)
    TextView tvServicename;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.tv_pwd1)
    TextView tvPwd1;
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;

    @BindView(R.id.tv_visitors_number)
    TextView tvVisitorsNumber;
    @BindView(R.id.tv_payprice)
    TextView tvPayprice;
    @BindView(R.id.tv_paymethod)
    TextView tvPaymethod;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.tv_orderstatus)
    TextView tvOrderstatus;  //订单状态
    @BindView(R.id.tv_num)
    TextView tvNum;  //第n张图
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollview;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Screenshot URLs for the pager and its counter; it stays an empty list when the record has no
     * images.
     */
    private ArrayList<String> thumbsList = new ArrayList<>();
    /**
     * Not assigned in this class, so it is 0 and the pager opens on its first page.
     */
    private int position;
    private int positionVp;  //viewPager位置
    /**
     * Read from the start intent and sent as the "id" parameter of the detail request.
     */
    private String tradeid;  //订单id


    /**
     * Builds the intent other screens use to open this one; the trade id travels under the
     * "tradeid" key, the same key onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String tradeid) {
        Intent intent = new Intent(context, OpenBuyDetailActivity.class);
        intent.putExtra("tradeid", tradeid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On 5.0 and later the status bar is made transparent with dark icons and the layout is
        // drawn under it; on 4.4 only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上5.0以下
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_openbuy_detail);
        // Binding has to come after setContentView, since the annotated views must already exist
        // in the inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("交易记录");
        // If the extra is missing this is null, and that null is what goes into the request map.
        tradeid = getIntent().getStringExtra("tradeid");
        initView();

    }

    private void initView() {
        // The switch point is head_height minus title_height; for example, with a 200px header and
        // a 50px title the top bar appears once dy passes 150.
        float title_height = getResources().getDimension(R.dimen.title_height);
        final float head_height = getResources().getDimension(R.dimen.head_height);

        scrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int oldy, int dy, boolean isUp) {
                // Scrolling down while still at or under the switch point keeps the header look
                // with only the back button; past it, the top bar replaces the back button.
                if (!isUp && dy <= head_height - title_height) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else if (!isUp && dy > head_height - title_height) {
                    llTop.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                } else if (isUp && dy > head_height - title_height) {

                } else if (isUp && dy <= head_height - title_height) {
                    // Scrolling up while dy is still past the switch point leaves the views as
                    // they are, so the bar only hides again here, once dy is back at or under the
                    // switch point.
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                }

            }
        });

        getDataInfo();
    }

    /**
     * Both back buttons close the screen: the one over the header and the one in the top bar.
     */
    @OnClick({R.id.iv_back, R.id.iv_back1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            default:
                break;
        }
    }


    private void getDataInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", tradeid);
        // The reply arrives in onSuccess; onFailure does nothing, so on failure the screen keeps
        // the placeholder title "交易记录" and empty fields.
        RxNet.request(ApiManager.getClient().getOpeningBuyDetailData(map), new RxNetCallBack<OpeningDetailBean>() {

            @Override
            public void onSuccess(OpeningDetailBean data) {
                // The record title replaces the placeholder set in onCreate and is also shown as
                // the name.
                tvTitle.setText(data.getTitle());
                tvPrice.setText(data.getPrice());
                tvTime.setText("发布时间：" + data.getPublishtime());//发布时间
                tvName.setText(data.getTitle());
                tvGamename.setText(data.getGamename());
                tvServicename.setText(data.getServername());
                //富文本解析处理
                Spanned spanned = HtmlCompat.fromHtml(StringUtil.handleRgb(data.getDescription()), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
                        new URLImageGetter(getContext(), tvIntro), null);
                // The description is passed through StringUtil.handleRgb before HTML parsing, and
                // URLImageGetter is given tvIntro to load embedded images; LinkMovementMethod
                // makes links in the result respond to taps.
                tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
                // TextUtils.concat keeps the spans, so links and images from the HTML stay.
                tvIntro.setText(TextUtils.concat("账号介绍：", spanned));

                tvTrumpet.setText(data.getUsername());
                // Only type "1" shows the password row and its label; any other type, including
                // null, hides both.
                if ("1".equals(data.getType())) {
                    tvPwd1.setVisibility(View.VISIBLE);
                    tvPwd.setVisibility(View.VISIBLE);
                    tvPwd.setText(data.getPassword());
                } else {
                    tvPwd1.setVisibility(View.GONE);
                    tvPwd.setVisibility(View.GONE);
                }

                // Only status "7" sets the status text; any other value leaves whatever the layout
                // already holds.
                if ("7".equals(data.getStatus())) {
                    tvOrderstatus.setText("已完成");
                }
                //交易记录
                tvPayprice.setText(data.getPrice() + "元");
                // Pay types "1" and "2" get their own labels; any other value, null included, is
                // shown as balance payment.
                if ("1".equals(data.getPaytype())) {
                    tvPaymethod.setText("支付宝支付");
                } else if ("2".equals(data.getPaytype())) {
                    tvPaymethod.setText("微信支付");
                } else {
                    tvPaymethod.setText("余额支付");//付款方式：1=支付宝支付，2=微信支付
                }
                tvPaytime.setText(data.getPaytime());//付款时间
                //轮播
                if (!TextUtils.isEmpty(data.getImages())) {
                    // StringUtil splits the image string into a list, which is copied into a new
                    // ArrayList that replaces thumbsList.
                    List<String> pics = StringUtil.StringToList(data.getImages());//图片
                    ArrayList<String> images = new ArrayList<>(pics);
                    thumbsList = images;
                }

                positionVp = position + 1;
                // The counter is 1-based. With three images it first reads 截图1/3; with none it
                // reads 截图1/0.
                tvNum.setText("截图" + positionVp + "/" + thumbsList.size());
                //轮播ViewPage
                viewPager.setAdapter(new ImgDetailAdapter(thumbsList));
                viewPager.setCurrentItem(position);
                // This keeps all pages alive. With three images the limit is 2; with none it is
                // -1, which ViewPager raises to its default of 1.
                viewPager.setOffscreenPageLimit(thumbsList.size() - 1);//ViewPager最大缓存页面数
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Here position is the listener's parameter, not the field, so the counter
                        // follows the selected page; for example, index 2 of 3 shows 截图3/3.
                        tvNum.setText("截图" + (position + 1) + "/" + thumbsList.size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
