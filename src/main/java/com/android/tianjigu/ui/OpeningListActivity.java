/*
 * Shows a paged list of listings for one game id, with server and sort filters, a detail panel,
 * and a purchase flow. onCreate reads the game id; initView then wires the list, filters and image
 * grid and sends the first list, server and sort requests. getData reads the filter ids from the
 * cat_id tags on tvService and tvSort when each request is built. Tapping an item fills the detail
 * panel through getDetailData. Buying then branches on price: a nonzero price needs real-name
 * status and a pay method, while a zero price goes through the trade password to getOrderData. A
 * successful order or pay callback hides the detail and reloads page 1.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.OpenImgAdapter;
import com.android.tianjigu.adapter.OpeningListAdapter;
import com.android.tianjigu.bean.OpeningBean;
import com.android.tianjigu.bean.OpeningDetailBean;
import com.android.tianjigu.bean.OrderWechatBean;
import com.android.tianjigu.bean.RechargeInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.FirstBuyDialog;
import com.android.tianjigu.dialog.PasswordDialog;
import com.android.tianjigu.dialog.RealNameTipsDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.net.RxNetCallBackForCode;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.DialogUtil;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.LoadMoreHelper;
import com.android.tianjigu.utils.PopupWindowUtils;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.android.tianjigu.view.URLImageGetter;
import com.android.tianjigu.weixin.Weixin;
import com.android.tianjigu.weixin.WeixinPayManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//开局号列表界面
public class OpeningListActivity extends BaseActivity implements WeixinPayManager.WeixinCallBack, RealNameTipsDialog.OnSureListener, PasswordDialog.OnPwdListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_servicename)
    TextView tvServicename;
    @BindView(R.id.iv_game_logo)
    ImageView ivGameLogo;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.rl_paymethod)
    RelativeLayout rlPaymethod;
    @BindView(R.id.imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Handles the main list. Its load-more listener calls getData with the current page, so paging
     * depends on page being kept up to date after each response.
     */
    private OpeningListAdapter adapter;
    /**
     * The next page to request. Refresh, filter change and successful orders reset it to 1. After
     * each success it is replaced by the value LoadMoreHelper.handleSuccessData returns.
     */
    private int page = 1;
    /**
     * The server and sort tag values of the last successful list load. They stay null until the
     * first success, so closing a popup before then never triggers a reload.
     */
    private String last1, last2;
    private List<OpeningBean.ServiceBean> serviceBeanList;
    private List<OpeningBean.SortBean> sortBeanList;
    /**
     * Records which filter popup was opened last (1 for server, 2 for sort), so the shared dismiss
     * listener knows which arrow and selected state to reset.
     */
    private int choosePosition = 0;
    private PopupWindow.OnDismissListener dismissListener;
    private String gameid;
    /**
     * Arrow icons for the filter labels. They need explicit bounds because setCompoundDrawables
     * draws with each drawable's own bounds.
     */
    private Drawable upDraw, downDraw;
    /**
     * Null while a detail is loading or after a new item is tapped. tv_buy ignores taps until
     * getDetailData stores a value here.
     */
    private OpeningDetailBean openingDetailBean;
    private OpenImgAdapter imgAdapter;
    /**
     * Taken from getAmount. When it is empty, a buy with price zero asks the user to set a trade
     * password instead of entering one.
     */
    private String payPwdStatus;
    /**
     * The trade password entered in PasswordDialog. It is kept after use, so later zero-price buys
     * skip the dialog until onPwdCancelListener clears it.
     */
    private String payPwd;
    private String payMethod;
    private static final int RQF_PAY = 1000;

    /**
     * The game id is passed as the "gameid" extra, which onCreate reads back. Every request in
     * this screen sends it except the detail, balance and order calls.
     */
    public static Intent getStartIntent(Context context, String gameid) {
        Intent intent = new Intent(context, OpeningListActivity.class);
        intent.putExtra("gameid", gameid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_list);
        ButterKnife.bind(this);
        tvTitle.setText("开局号列表");
        gameid = getIntent().getStringExtra("gameid");
        upDraw = getResources().getDrawable(R.drawable.icon_open_up);
        downDraw = getResources().getDrawable(R.drawable.icon_open_down);
        // Without these bounds the arrows would have zero size when set through
        // setCompoundDrawables in the dismiss listener and the filter clicks.
        upDraw.setBounds(0, 0, upDraw.getMinimumWidth(), upDraw.getMinimumHeight());
        downDraw.setBounds(0, 0, downDraw.getMinimumWidth(), downDraw.getMinimumHeight());
        initView();
    }

    private void initView() {
        // One listener is shared by both filter popups. It flips the matching arrow back to down
        // and clears the selected state when the label shows no active choice. It then reloads
        // from page 1 only when either tag differs from last1 or last2. Example: last1 is "" and
        // the server tag is now "7", so page becomes 1 and getData runs.
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (choosePosition == 1) {
                    tvService.setCompoundDrawables(null, null, downDraw, null);
                    if (tvService.getText().toString().equals("区服：全部区服")) {
                        tvService.setSelected(false);
                    }
                }
                if (choosePosition == 2) {
                    tvSort.setCompoundDrawables(null, null, downDraw, null);
                    if (tvSort.getText().toString().equals("")) {
                        tvSort.setSelected(false);
                    }
                }
                if (last1 != null && last2 != null) {
                    // An empty branch means the filters are unchanged, so the current list is kept
                    // and no request is sent.
                    if (tvService.getTag(R.id.cat_id).toString().equals(last1) && tvSort.getTag(R.id.cat_id).toString().equals(last2)) {
                    } else {
                        page = 1;
                        getData();
                    }
                }
            }
        };
        // Both tags start as empty strings, so the first getData sends an empty serverid and
        // sortid and calling toString on the tags cannot fail.
        tvService.setTag(R.id.cat_id, "");
        tvSort.setTag(R.id.cat_id, "");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1, unlike load-more, which keeps the
                // current page.
                page = 1;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpeningListAdapter(this);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadProgressView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail panel is shown at once, while the fields are filled in later by
                // getDetailData. Until then buying waits: openingDetailBean is cleared.
                rlDetail.setVisibility(View.VISIBLE);
                openingDetailBean = null;
                // The id comes from the clicked row of the list adapter's data, not from the
                // listener's adapter parameter, which is the same adapter typed as
                // BaseQuickAdapter.
                getDetailData(OpeningListActivity.this.adapter.getData().get(position).getId());
            }
        });
        // Three requests go out at once: the first page of listings, plus the server and sort
        // lists. The filter labels do nothing until their lists have arrived.
        getData();
        getServiceData();
        getSortData();
        // Six thumbnails per row. Tapping one opens LookImgActivity at that position.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        imgAdapter = new OpenImgAdapter();
        imgAdapter.setEnableLoadMore(false);
        imgAdapter.setLoadMoreView(new LoadProgressView());
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast works because getDetailData always copies the image list into an
                // ArrayList before handing it to this adapter.
                startActivity(LookImgActivity.getStartIntent(getContext(), "图片查看", (ArrayList<String>) imgAdapter.getData(), position));
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_service, R.id.iv_back_detail, R.id.tv_sort, R.id.iv_wechat, R.id.iv_alipay, R.id.iv_del, R.id.tv_buy, R.id.tv_service_detail, R.id.btn_recharge, R.id.rl_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_alipay:
                // The pay method is kept as a string code: "1" for the iv_alipay button and "2"
                // for the iv_wechat button. btn_recharge and getOrderWechat read it later.
                payMethod = "1";
                ivAlipay.setSelected(true);
                ivWechat.setSelected(false);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_detail:
                rlDetail.setVisibility(View.GONE);
                break;
            case R.id.iv_del:
                rlPaymethod.setVisibility(View.GONE);
                break;
            case R.id.iv_wechat:
                payMethod = "2";
                ivAlipay.setSelected(false);
                ivWechat.setSelected(true);
                break;
            case R.id.btn_recharge:
                // As in TradeDetailActivity, a pay method must be chosen first.
                if ("1".equals(payMethod) || "2".equals(payMethod)) {
                    rlPaymethod.setVisibility(View.GONE);
                    if ("2".equals(payMethod)) {
                        getOrderWechat();
                    }
                } else {
                    showToast("请选择支付方式！");
                }
                break;
            case R.id.tv_buy:
                // detail not loaded yet
                if (openingDetailBean == null) {
                    break;
                }
                // The price is compared as text, so only the exact strings "0" and "0.0" count as
                // free. Example: "12.5" with real-name status "1" opens the pay method panel. "0"
                // skips it and goes to the trade password path.
                if (!openingDetailBean.getPrice().equals("0") && !openingDetailBean.getPrice().equals("0.0")) {
                    if (!"1".equals(UserUtil.getRealnameStatus(this))) {
                        // The confirm button of this dialog leads to onSureListener, which opens
                        // CertificationActivity.
                        RealNameTipsDialog.newInstance("isRealName", "提示", "根据最新法律法规，为保障您的账号资金安全和良好的游戏体验，请先完成实名认证。", "立即去", "", true).show(getFragmentManager(), "isRealName");
                    } else {
                        rlPaymethod.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlPaymethod.setVisibility(View.GONE);
                    // A zero-price buy has three possible steps: set a password first, enter it,
                    // or order at once when one is already stored in payPwd.
                    if (TextUtils.isEmpty(payPwdStatus)) {
                        FirstBuyDialog.newInstance("提示", "请设置交易密码", "2").show(getFragmentManager(), "buy");
                    } else {
                        if (TextUtils.isEmpty(payPwd)) {
                            PasswordDialog.newInstance("请输入交易密码").show(getFragmentManager(), "buy");
                        } else {
                            getOrderData();
                        }
                    }
                }
                break;
            case R.id.tv_service:
                // The popup opens only after getServiceData has returned a non-empty list. Setting
                // choosePosition before showing it lets the dismiss listener reset this label.
                if (serviceBeanList != null && serviceBeanList.size() > 0) {
                    tvService.setCompoundDrawables(null, null, upDraw, null);
                    choosePosition = 1;
                    PopupWindowUtils.showOpeningService(this, serviceBeanList, tvService, tvService, dismissListener, "区服：全部区服");
                }
                break;
            case R.id.tv_service_detail:
                Intent intent = new Intent();
                // Opens the support page with ACTION_VIEW, so the system picks the app that
                // handles the URL.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"));
                startActivity(intent);
                break;
            case R.id.tv_sort:
                if (sortBeanList != null && sortBeanList.size() > 0) {
                    tvSort.setCompoundDrawables(null, null, upDraw, null);
                    choosePosition = 2;
                    PopupWindowUtils.showOpeningSort(this, sortBeanList, tvSort, tvSort, dismissListener, "分类：所有分类");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a trade password set elsewhere shows up in
        // payPwdStatus before the next buy.
        getAmount();
    }

    private void getServiceData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("gameid", gameid);
        RxNet.request(ApiManager.getClient().getOpeningServiceData(map), new RxNetCallBack<List<OpeningBean.ServiceBean>>() {
            @Override
            public void onSuccess(List<OpeningBean.ServiceBean> data) {
                // A failed request leaves serviceBeanList null, and then the server filter never
                // opens.
                serviceBeanList = data;
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void getSortData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("gameid", gameid);
        RxNet.request(ApiManager.getClient().getOpeningSortData(map), new RxNetCallBack<List<OpeningBean.SortBean>>() {
            @Override
            public void onSuccess(List<OpeningBean.SortBean> data) {
                // As with the server list, a failure leaves sortBeanList null and the sort label
                // inactive.
                sortBeanList = data;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void getData() {
        // The spinner is shown for every load, including load-more, and is hidden again in both
        // callbacks.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("serverid", tvService.getTag(R.id.cat_id).toString());
        map.put("sortid", tvSort.getTag(R.id.cat_id).toString());
        map.put("gameid", gameid);
        map.put("page", page + "");
        // Ten rows per page.
        map.put("rows", "10");
        RxNet.request(ApiManager.getClient().getOpeningListData(map), new RxNetCallBack<List<OpeningBean>>() {
            @Override
            public void onSuccess(List<OpeningBean> data) {
                // These are read from the tags again when the response arrives, not when the
                // request was sent. A filter change made while the request was running is
                // therefore recorded as already loaded.
                last1 = tvService.getTag(R.id.cat_id).toString();
                last2 = tvSort.getTag(R.id.cat_id).toString();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The empty view replaces the list only when page 1 returns nothing. An empty
                // later page is handed to LoadMoreHelper as usual.
                if (data.size() == 0 && page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);

                } else {
                    llEmpty.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                page = LoadMoreHelper.handleSuccessData(page, adapter, data);
            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                RxToast.show(msg);
                LoadMoreHelper.handleFailedData(page, adapter);
            }
        });
    }

    private void getDetailData(String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        RxNet.request(ApiManager.getClient().getOpeningDetailData(map), new RxNetCallBack<OpeningDetailBean>() {
            @Override
            public void onSuccess(OpeningDetailBean data) {
                openingDetailBean = data;
                ImageUtil.loadNetPic(getContext(), data.getGameicon(), ivGameLogo, R.drawable.ic_defalut_image);
                tvGamename.setText(data.getGamename());
                tvServicename.setText(data.getServername());
                tvPrice.setText(data.getPrice());
                // The description is HTML. URLImageGetter loads its images into tvDescribe, and
                // LinkMovementMethod makes its links tappable.
                String str = StringUtil.handleRgb(data.getDescription());
                URLImageGetter imageGetter = new URLImageGetter(getContext(), tvDescribe);
                Spanned htmlSpan = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM, imageGetter, null);
                tvDescribe.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescribe.setText(htmlSpan);
                tvDate.setText("发布日期：" + data.getPublishtime());
                // An empty images string leaves imgList null, which is passed to setNewData as is.
                List<String> imgList = null;
                if (!TextUtils.isEmpty(data.getImages())) {
                    imgList = StringUtil.StringToList(data.getImages());
                    // The copy ensures the list is an ArrayList, which the thumbnail click
                    // listener casts to.
                    imgList = new ArrayList<>(imgList);
                }
                imgAdapter.setNewData(imgList);
            }

            @Override
            public void onFailure(String msg) {
                // A failed detail load hides the panel that the item click had already shown, and
                // openingDetailBean stays null.
                rlDetail.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void getAmount() {
        Map<String, String> map = new ArrayMap<>();
        // The balance query is used here only for its pay_password field.
        map.put("m", "queryAmount");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getAmountData(map), new RxNetCallBack<RechargeInfoBean>() {
            @Override
            public void onSuccess(RechargeInfoBean data) {
                payPwdStatus = data.getPay_password();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void getOrderData() {
        Map<String, String> map = new ArrayMap<>();
        // Only reached after the detail has loaded, since tv_buy returns early while
        // openingDetailBean is null.
        map.put("tradeid", openingDetailBean.getId());
        map.put("username", UserUtil.getUserName(this));
        // Paytype "3" is used for the password path, while getOrderWechat sends payMethod instead.
        map.put("paytype", "3");
        // The password is sent encoded with AuthCode.authCode, not as entered.
        map.put("password", AuthCode.authCode(payPwd));
        RxNet.requestForCode(ApiManager.getClient().getOpenOrderData(map), new RxNetCallBackForCode<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("支付成功");
                rlDetail.setVisibility(View.GONE);
                page = 1;
                getData();
            }

            @Override
            public void onFailure(String code, String msg) {
                RxToast.show(msg);
                // Code "503" reopens the password dialog. Entering a new password there replaces
                // payPwd and retries through onPwdListener.
                if ("503".equals(code)) {
                    PasswordDialog.newInstance("请输入交易密码").show(getFragmentManager(), "buy");
                }
            }
        });

    }

    private void getOrderWechat() {
        Map<String, String> map = new ArrayMap<>();
        map.put("tradeid", openingDetailBean.getId());
        map.put("username", UserUtil.getUserName(this));
        map.put("paytype", payMethod);
        // This path sends an empty password field.
        map.put("password", "");
        // The loading dialog is closed in onFailure. On success the flow moves on to
        // WeixinPayManager, which reports back through success or fail.
        DialogUtil.showDialog(this, "正在加载中...");
        RxNet.request(ApiManager.getClient().getOpenOrderWechat(map), new RxNetCallBack<OrderWechatBean>() {
            @Override
            public void onSuccess(OrderWechatBean data) {
                Weixin weixin = new Weixin();
                weixin.setPayId(data.getOrderid());
                weixin.setUrl(data.getMweb_url());
                // The "open" type is set on the Weixin object passed to WeixinPayManager.
                weixin.setType("open");
                // This activity registers itself as the listener, so the result comes back through
                // success() or fail() below.
                WeixinPayManager.getInstance(OpeningListActivity.this).setListener(OpeningListActivity.this).weixinPay(weixin);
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
        // Same ending as a password order: hide the detail and reload page 1, so the list reflects
        // the purchase.
        rlDetail.setVisibility(View.GONE);
        page = 1;
        getData();
    }

    @Override
    public void fail() {

    }

    @Override
    public void onSureListener(String tag) {
        // Called when the real-name dialog from tv_buy is confirmed. The tag is not checked.
        startActivity(CertificationActivity.getStartIntent(OpeningListActivity.this));
    }

    @Override
    public void onPwdListener(String pwd) {
        // Stores the password before ordering, so a later zero-price buy skips the dialog.
        payPwd = pwd;
        getOrderData();
    }

    @Override
    public void onPwdCancelListener() {
        // Clearing the password makes the next zero-price buy ask for it again.
        payPwd = "";
    }
}
