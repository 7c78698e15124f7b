/*
 * Shows the detail page of one game, identified by the game code in the start intent, and handles
 * its download, open, subscribe, follow and share actions. onCreate binds the views and sends
 * three independent requests. The main detail request fills the header, tags, badges, intro and
 * share data, then asks for the similar-games list using the returned theme. The other two fill
 * the screenshot strip and the server or activity strip. Most click handlers read fields that the
 * detail callback stores (gameDetailBean, gameid, gameType, apkPath, gamename), so until that
 * response arrives some actions are skipped and others receive nulls. onResume requests the badge
 * counts and login pair again and recomputes the main button label, so the page updates after an
 * install or a subscription.
 */
package com.android.tianjigu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameImageAdapter;
import com.android.tianjigu.adapter.WeekRecommendAdapter;
import com.android.tianjigu.bean.GameDetailBean;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.GameServiceBean;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.CommonDialogFmt;
import com.android.tianjigu.dialog.GameDetailDialog;
import com.android.tianjigu.dialog.OpenServiceDialog;
import com.android.tianjigu.dialog.ShareDialog;
import com.android.tianjigu.dialog.SubscribeDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AndroidUtil;
import com.android.tianjigu.utils.AppUpdateHelper;
import com.android.tianjigu.utils.AppUtil;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.utils.TextViewSpanUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.FloatView;
import com.android.tianjigu.view.ObservableScrollView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.tauth.Tencent;
import com.thin.downloadmanager.ThinDownloadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements CommonDialogFmt.OnSureListener so the confirm button of the small-account prompt from
 * getSmallUserName can call back into this activity.
 */
public class GameDetailActivity extends BaseActivity implements CommonDialogFmt.OnSureListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_openh5)
    TextView tvOpenh5;
    @BindView(R.id.iv_gamebg)
    ImageView ivGamebg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.rl_opening)
    RelativeLayout rlOpening;
    @BindView(R.id.tv_sort1)
    TextView tvSort1;
    @BindView(R.id.tv_sort2)
    TextView tvSort2;
    @BindView(R.id.tv_sort3)
    TextView tvSort3;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.bannerRecyclerView)
    RecyclerView bannerRecyclerView;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.likeRecyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_open_date)
    TextView tvOpenDate;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_typename)
    TextView tvTypename;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_memory)
    TextView tvMemory;
    @BindView(R.id.tv_gamequan_sum)
    TextView tvGamequanSum;
    @BindView(R.id.tv_task_sum)
    TextView tvTaskSum;
    @BindView(R.id.tv_gift_sum)
    TextView tvGiftSum;
    @BindView(R.id.tv_coupon_sum)
    TextView tvCouponSum;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollview;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.ll_game1)
    LinearLayout llGame1;
    @BindView(R.id.tv_yy_name)
    TextView tvYyName;
    @BindView(R.id.tv_yy_time)
    TextView tvYyTime;
    @BindView(R.id.ll_game2)
    LinearLayout llGame2;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_guli)
    LinearLayout llGuli;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_memory)
    LinearLayout llMemory;
    @BindView(R.id.ll_equity)
    LinearLayout llEquity;
    private WeekRecommendAdapter likeAdapter;
    private GameImageAdapter bannerAdapter;
    /**
     * title starts as the intent extra and is passed on to the game-circle, gift, share and
     * web-game screens. gameid, gameType, gamename, gameicon, shareContent, shareUrl and apkPath
     * stay null until the detail callback in getData sets them. completedPath is set only when a
     * download completes.
     */
    private String title, gameType, gameid, gamename, shareContent, shareUrl, apkPath, completedPath, gameicon;
    private GameDetailBean gameDetailBean;
    /**
     * Holds the last String.compareTo result between the server version and the installed version
     * name. Only zero versus non-zero matters: "1.2" against "1.2" gives 0 and means open, while
     * "1.3" against "1.2" gives non-zero and means update.
     */
    private int compare;
    private ThinDownloadManager downloadManager;
    /**
     * Created in onCreate; share results come back to this activity through onActivityResult.
     */
    Tencent mTencent;
    /**
     * Subscriber count as displayed, kept so a successful subscription can add one locally without
     * fetching the page again.
     */
    private int subscribeNum;
    /**
     * Stays null until getServiceData succeeds; the activity-strip click reads it.
     */
    private GameServiceBean gameServiceBean;
    /**
     * Mirrors the server follow state. getData sets it, and collect flips it only after a follow
     * or unfollow request succeeds.
     */
    private boolean isCollect;
    private String apkName;
    /**
     * gamecode comes from the intent and is the key of nearly every request here. gameUsername and
     * gamePassword are filled by getSumData, which runs on each onResume, and are appended to the
     * web-game URL.
     */
    String gamecode,gameUsername,appoint,gamePassword;

    /**
     * Both extras are read back in onCreate under the same keys; without a gamecode every request
     * below is sent with a null game code.
     */
    public static Intent getStartIntent(Context context, String title, String gamecode) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("gamecode", gamecode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the translucent flag is cleared and the content is laid out behind a
        // transparent status bar drawn by the window. The light-status-bar flag, which gives dark
        // icons, only takes effect from Android 6.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat fallback: a translucent status bar, because setStatusBarColor does not exist
            // before Lollipop.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_game_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        gamecode = getIntent().getStringExtra("gamecode");
        // Shows the caller's title until the detail response replaces it with the game name.
        tvTitle.setText(title);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getContextObject(), "com.android.tianjigu.fileprovider");
        // initView runs before the requests so the adapters and listeners exist before any
        // callback calls setNewData on them.
        initView();
        getData();
        // The detail and service requests, plus the banner request sent from initView, have no
        // ordering between their responses; each callback touches only its own views and fields.
        getServiceData();

    }

    /**
     * Wires the screenshot strip, the similar-games list and the scroll listener, then requests
     * the screenshots. The similar list is set up by initGridRecyclerView with 4, which matches
     * the 4 rows getLikeData asks for.
     */
    private void initView() {
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new GameImageAdapter();
        // Nested scrolling is turned off so this strip scrolls along with the outer
        // ObservableScrollView instead of taking over vertical scroll events.
        bannerRecyclerView.setNestedScrollingEnabled(false);
        bannerRecyclerView.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Passes the whole picture list and the tapped index to the viewer. The cast holds
                // because the adapter is given pictureList, which is an ArrayList.
                startActivity(LookImgActivity.getStartIntent(getContext(), "图片查看", (ArrayList<String>) bannerAdapter.getData(), i));
            }
        });
        initGridRecyclerView(likeRecyclerView, 4);
        likeAdapter = new WeekRecommendAdapter(this, "1");
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tapped similar game opens in a dialog keyed by its game code rather than in
                // another detail activity.
                GameDetailDialog.newInstance(likeAdapter.getData().get(i).getGame_code()).show(getFragmentManager(), "开服");
            }
        });

        // getDimension returns pixels; the switch point for the top bar is head_height minus
        // title_height.
        float title_height = getResources().getDimension(R.dimen.title_height);
        float head_height = getResources().getDimension(R.dimen.head_height);

        scrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int oldy, int dy, boolean isUp) {
                // Example: with head 200px and title 50px the switch point is 150. Scrolling down
                // at dy 120 shows the back icon and hides the bar; at dy 180 it shows the bar.
                // While scrolling up, nothing changes until dy drops to 150 or less, so the bar
                // stays visible above that point.
                if (!isUp && dy <= (head_height - title_height)) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else if (!isUp && dy > (head_height - title_height)) {
                    llTop.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                } else if (isUp && dy <= (head_height - title_height)) {
                    llTop.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                }
            }
        });
        // The screenshot request is sent from here, once per activity creation.
        getDataBanner();
    }

    /**
     * One handler serves every listed id; the two back ids both close the page.
     */
    @OnClick({R.id.iv_back,R.id.tv_openh5, R.id.tv_gamequan, R.id.tv_task, R.id.tv_gift, R.id.tv_coupon, R.id.tv_download, R.id.tv_share, R.id.tv_follow, R.id.ll_activity, R.id.ll_service, R.id.rl_opening,R.id.iv_vip,R.id.iv_back1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;
            case R.id.iv_vip:
                startActivity(VipActivity.getStartIntent(this));
                break;
            case R.id.ll_activity:
                // Only flag "1" (activity) opens a detail screen. Flag "2" shows the same strip,
                // but tapping it does nothing.
                if ("1".equals(gameServiceBean.getFlag())) {
                    startActivity(ActivityDetailActivity.getStartIntent(this, gameServiceBean.getActivity_name(), gameServiceBean.getCreate_time(), gameServiceBean.getActivity_id()));
                }
                break;
            case R.id.ll_service:
                OpenServiceDialog.newInstance(gamecode).show(getFragmentManager(), "开服");
                break;
            case R.id.rl_opening:
                // gameid comes from the detail response, so it is null if tapped before that
                // arrives. The row itself is visible only when openAccount is "1".
                startActivity(OpeningListActivity.getStartIntent(this, gameid));
                break;
            case R.id.tv_gamequan://游戏圈
                startActivity(GameQuanActivity.getStartIntent(this, title, gamecode));
                break;
            case R.id.tv_task://任务
                startActivity(GameTaskActivity.getStartIntent(this, gameicon, gameid));
                break;
            case R.id.tv_gift://礼包
                startActivity(GameGiftActivity.getStartIntent(this, title, gamecode));
                break;
            case R.id.tv_coupon://代金券
                // The coupon screen needs is_vipcard from the detail bean, so taps are ignored
                // until the bean is loaded.
                if (gameDetailBean == null) {
                    break;
                }
                startActivity(GameCouponActivity.getStartIntent(this, gameid,gameDetailBean.getIs_vipcard()));
                break;
            case R.id.tv_download:
                if (gameDetailBean == null) {
                    break;
                }
                // For a subscription game the button never downloads. It opens the subscribe
                // dialog, whose title depends on whether this user has already subscribed.
                if ("1".equals(gameDetailBean.getAppoint())) {
                    if ("1".equals(gameDetailBean.getUserAppoint())) {
                        SubscribeDialog.newInstance("已成功预约游戏", gamecode, gamename, gameDetailBean.getStarttime()).show(getFragmentManager(), "开服");
                    } else {
                        SubscribeDialog.newInstance("预约游戏", gamecode, gamename, gameDetailBean.getStarttime()).show(getFragmentManager(), "开服");
                    }
                } else {
                    // Types "1" and "5" are installable packages. Every other type goes to the web
                    // game through the small-account lookup.
                    if ("1".equals(gameType) || "5".equals(gameType)) {
                        // An empty download URL only shows a toast and returns, so no open-game
                        // report is sent.
                        if (TextUtils.isEmpty(apkPath)) {
                            showToast("该游戏正在内测阶段");
                            return;
                        }
                        // The package is missing, or the package name or version is empty: ask for
                        // storage permission, whose success callback starts the download, and
                        // report with an empty flag.
                        if (TextUtils.isEmpty(gameDetailBean.getPackagename()) || TextUtils.isEmpty(gameDetailBean.getVersion()) || !AppUtil.isApplicationAvilible(this, gameDetailBean.getPackagename())) {
                            PermissUtil.requestPermissions(this, permissionListener);
                            setOpenGame("");
                        } else {
                            // The package is installed: equal version strings open it, and any
                            // difference downloads the update through the same permission path.
                            // Both cases report with flag "1".
                            compare = gameDetailBean.getVersion().compareTo(AppUtil.getVersionNameGame(this, gameDetailBean.getPackagename()));
                            if (compare == 0) {
                                AppUtil.openApplication(this, gameDetailBean.getPackagename());
                            } else {
                                PermissUtil.requestPermissions(this, permissionListener);
                            }
                            setOpenGame("1");
                        }
                    } else {
                        // The web game opens only after the small-account lookup succeeds, inside
                        // its callback.
                        getSmallUserName();
                        setOpenGame("");
                    }
                }
                break;
            case R.id.tv_openh5:
                // This button is made visible only for type "5" games that are not subscription
                // games, in getData.
                getSmallUserName();
                setOpenGame("");
                break;
            case R.id.tv_share://分享
                // shareContent and shareUrl are null until the detail response arrives.
                ShareDialog.newInstance(title, shareContent, shareUrl, gameicon, gamecode, gamename).show(getFragmentManager(), "");
                break;
            case R.id.tv_follow://关注
                // Flag "2" unfollows and "1" follows. isCollect is not changed here; collect's
                // success callback flips it.
                if (isCollect) {
                    collect("2");
                } else {
                    collect("1");
                }
                break;
        }


    }

    /**
     * Sends the same endpoint and parameters as getData but uses only the four counts and the
     * account pair. Each badge is hidden at 0, shows "99" at 99 or more, and otherwise shows the
     * exact count: 150 gives "99" and 7 gives "7". Runs from onResume, so the counts refresh each
     * time the page returns.
     */
    private void getSumData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "gameDetails");
        params.put("gameCode", gamecode);
        params.put("phone", UserUtil.getMobile(this));
        params.put("username", UserUtil.getUserName(this));
        params.put("agent", AppConstants.Agent);
        params.put("userCode", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getGameDetailData(params), new RxNetCallBack<GameDetailBean>() {
            @Override
            public void onSuccess(GameDetailBean data) {
                // These feed the URL built in getSmallUserName; they stay null until this request
                // has succeeded.
                gameUsername = data.getUsername();
                gamePassword = data.getPassword();
                if (data.getGameCircleNum() == 0) {
                    tvGamequanSum.setVisibility(View.GONE);
                } else if (data.getGameCircleNum() >= 99) {
                    tvGamequanSum.setVisibility(View.VISIBLE);
                    tvGamequanSum.setText("99");
                } else {
                    tvGamequanSum.setVisibility(View.VISIBLE);
                    tvGamequanSum.setText(data.getGameCircleNum() + "");
                }

                if (data.getGameTaskNum() == 0) {
                    tvTaskSum.setVisibility(View.GONE);
                } else if (data.getGameTaskNum() >= 99) {
                    tvTaskSum.setVisibility(View.VISIBLE);
                    tvTaskSum.setText("99");
                } else {
                    tvTaskSum.setVisibility(View.VISIBLE);
                    tvTaskSum.setText(data.getGameTaskNum() + "");
                }

                if (data.getGameGiftNum() == 0) {
                    tvGiftSum.setVisibility(View.GONE);
                } else if (data.getGameGiftNum() >= 99) {
                    tvGiftSum.setVisibility(View.VISIBLE);
                    tvGiftSum.setText("99");
                } else {
                    tvGiftSum.setVisibility(View.VISIBLE);
                    tvGiftSum.setText(data.getGameGiftNum() + "");
                }

                if (data.getGameCouponNum() == 0) {
                    tvCouponSum.setVisibility(View.GONE);
                } else if (data.getGameCouponNum() >= 99) {
                    tvCouponSum.setVisibility(View.VISIBLE);
                    tvCouponSum.setText("99");
                } else {
                    tvCouponSum.setVisibility(View.VISIBLE);
                    tvCouponSum.setText(data.getGameCouponNum() + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    /**
     * Fills nearly the whole page from one detail response and stores the bean that later clicks
     * and onResume depend on. Called once, from onCreate.
     */
    private void getData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "gameDetails");
        params.put("gameCode", gamecode);
        params.put("phone", UserUtil.getMobile(this));
        params.put("username", UserUtil.getUserName(this));
        params.put("agent", AppConstants.Agent);
        params.put("userCode", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getGameDetailData(params), new RxNetCallBack<GameDetailBean>() {
            @Override
            public void onSuccess(GameDetailBean data) {
                // Stored first, because the click handlers and onResume check it against null
                // before reading any detail field.
                gameDetailBean = data;
                tvTitle.setText(data.getGamename());
                ImageUtil.loadNetPic(getContext(), data.getGameicon(), ivIcon, R.drawable.ic_defalut_image);
                ImageUtil.loadNetPic(getContext(), data.getPicture_path(), ivGamebg, R.drawable.ic_defalut_image);
                // Cached for the click handlers, which pass these values to other screens and
                // requests.
                gameid = data.getCygameid();
                gameicon = data.getGameicon();
                gameType = data.getSuitmodel();
                gamename = data.getGamename();
                tvName.setText(data.getGamename());
                tvDescribe.setText((Integer.parseInt(data.getGame_download()) + Integer.parseInt(data.getGame_code())) + "次下载");
                // The score string is divided by 10: "45" displays 4.5. An empty score displays
                // "0".
                if (!TextUtils.isEmpty(data.getScore())) {
                    float score = Float.parseFloat(data.getScore());
                    tvScore.setText(String.valueOf(score / 10));
                } else {
                    tvScore.setText("0");
                }
                // openAccount "1" shows the opening row, whose tap opens OpeningListActivity with
                // gameid.
                if ("1".equals(data.getOpenAccount())) {
                    rlOpening.setVisibility(View.VISIBLE);
                } else {
                    rlOpening.setVisibility(View.GONE);
                }
                // Splits on commas, and only the first three tags fill tvSort1 to tvSort3. "a,b"
                // shows two and leaves the third at its layout visibility; a fourth tag is
                // ignored.
                String[] sortname = data.getSortname().split("\\,");
                for (int i = 0; i < sortname.length; i++) {
                    if (i == 0) {
                        tvSort1.setVisibility(View.VISIBLE);
                        tvSort1.setText(sortname[0]);
                    } else if (i == 1) {
                        tvSort2.setVisibility(View.VISIBLE);
                        tvSort2.setText(sortname[1]);
                    } else if (i == 2) {
                        tvSort3.setVisibility(View.VISIBLE);
                        tvSort3.setText(sortname[2]);
                    }
                }
                tvVersion.setText("版本号:" + data.getVersion());
                // Type "4" is treated as a web-only game: the button reads open and the size row
                // and H5 button are hidden. Every other type shows the size and the Android icon.
                if ("4".equals(gameType)) {
                    tvDownload.setText("打开游戏");
                    llMemory.setVisibility(View.GONE);
                    ivType.setImageResource(R.drawable.icon_service_h5);
                    tvOpenh5.setVisibility(View.GONE);
                    ivType1.setVisibility(View.GONE);
                } else {
                    // Type "1" hides the H5 badge and button. Type "5" shows the H5 badge, and the
                    // H5 button too unless it is a subscription game.
                    if ("1".equals(gameType)) {
                        ivType1.setVisibility(View.GONE);
                        tvOpenh5.setVisibility(View.GONE);
                    } else if("5".equals(gameType)){
                        ivType1.setVisibility(View.VISIBLE);
                        ivType1.setImageResource(R.drawable.icon_service_h5);
                        if ("1".equals(data.getAppoint())) {
                            tvOpenh5.setVisibility(View.GONE);
                        } else {
                            tvOpenh5.setVisibility(View.VISIBLE);
                        }
                    }
                    llMemory.setVisibility(View.VISIBLE);
                    tvMemory.setText(data.getGamesize() + " M");
                    ivType.setImageResource(R.drawable.icon_service_android);
                    // apkPath is set only for types other than "4"; the download click reads it
                    // only for types "1" and "5".
                    apkPath = data.getDownloadurl();
                    // Label rules: not installed gives download; installed with no server version
                    // gives update; equal versions give open; otherwise update. The same rules
                    // appear again in onResume.
                    if (TextUtils.isEmpty(data.getPackagename()) || !AppUtil.isApplicationAvilible(GameDetailActivity.this, data.getPackagename())) {
                        tvDownload.setText("下载");
                    } else {
                        if (TextUtils.isEmpty(data.getVersion())) {
                            tvDownload.setText("更新");
                        } else {
                            compare = data.getVersion().compareTo(AppUtil.getVersionNameGame(GameDetailActivity.this, data.getPackagename()));
                            if (compare == 0) {
                                tvDownload.setText("打开游戏");
                            } else {
                                tvDownload.setText("更新");
                            }
                        }
                    }
                }
                // Non-subscription game: hide the subscription block and show the discount, VIP
                // and incentive rows according to their fields.
                if (!"1".equals(gameDetailBean.getAppoint())) {
                    llGame2.setVisibility(View.GONE);
                    llEquity.setVisibility(View.GONE);
                    // An empty discount or "100" hides the row.
                    if (TextUtils.isEmpty(data.getFirstdiscount()) || "100".equals(data.getFirstdiscount())) {
                        llDiscount.setVisibility(View.GONE);
                    } else {
                        llDiscount.setVisibility(View.VISIBLE);
                        // Multiplied by 0.1 and formatted to one decimal: "85" becomes 8.5 and "7"
                        // becomes 0.7.
                        Double dis = Double.parseDouble(data.getFirstdiscount())*0.1;
                        DecimalFormat fnum  =   new DecimalFormat("0.0");
                        tvDiscount.setText("充值享"+fnum.format(dis)+"折");
                    }
                    if (data.getIs_vipcard() == 1) {
                        llVip.setVisibility(View.VISIBLE);
                    } else {
                        llVip.setVisibility(View.GONE);
                    }
                    if (data.getAccesstype() == 1) {
                        llGuli.setVisibility(View.VISIBLE);
                    } else {
                        llGuli.setVisibility(View.GONE);
                    }
                } else {
                    // Subscription game: swap llGame1 for the subscription block. The button label
                    // set here overrides the one set above.
                    llGame1.setVisibility(View.GONE);
                    llEquity.setVisibility(View.GONE);
                    llGame2.setVisibility(View.VISIBLE);
                    // Drops the first five characters of starttime and appends open_time.
                    tvYyTime.setText(gameDetailBean.getStarttime().substring(5) + " " + data.getOpen_time() + "首发上线");
                    if ("1".equals(gameDetailBean.getUserAppoint())) {
                        tvDownload.setText("已预约");
                    } else {
                        tvDownload.setText("首发预约");
                    }
                    tvYyName.setText((Integer.parseInt(data.getAppointNum()) + Integer.parseInt(data.getGame_code())) + "人预约");
                    // Holds the same sum that is displayed, so getSubscribeData's increment stays
                    // in step with the shown text.
                    subscribeNum = Integer.parseInt(data.getAppointNum()) + Integer.parseInt(data.getGame_code());
                }

                // A one-element array lets the click listener below change the state it captured.
                // The intro starts collapsed to 3 lines with " 展开" appended in colorFF7.
                final boolean[] isExpandDescripe = {false};
                TextViewSpanUtil.toggleEllipsize(
                        getContext(),
                        tvIntro,
                        3,
                        data.getContent(),
                        " 展开",
                        R.color.colorFF7,
                        isExpandDescripe[0]
                );

                tvIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flips the state and sets the line limit first, then rebuilds the text
                        // through the helper with the new state.
                        if (isExpandDescripe[0]) {
                            isExpandDescripe[0] = false;
                            tvIntro.setMaxLines(3);
                        } else {
                            isExpandDescripe[0] = true;
                            tvIntro.setMaxLines(Integer.MAX_VALUE);
                        }

                        TextViewSpanUtil.toggleEllipsize(
                                getContext(),
                                tvIntro,
                                3,
                                data.getContent(),
                                " 展开",
                                R.color.colorFF7,
                                isExpandDescripe[0]
                        );

                    }
                });
                // A remark from the server becomes the share text; otherwise a fixed default text
                // is used.
                if (!TextUtils.isEmpty(data.getRemark())) {
                    shareContent = data.getRemark();
                } else {
                    shareContent = "福利活动，近在天玑谷";
                }
                // spreadpath serves both as the share link and as the base of the web-game URL in
                // getSmallUserName.
                shareUrl = data.getSpreadpath();
                // Follow "1" means this user already follows the game, so the followed icon is
                // shown and isCollect starts true.
                if ("1".equals(data.getFollow())) {
                    isCollect = true;
                    Drawable top = getResources().getDrawable(R.drawable.icon_game_followed);
                    // / 这一步必须要做,否则不会显示.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tvFollow.setCompoundDrawables(null, top, null, null);
                } else {
                    isCollect = false;
                    Drawable top = getResources().getDrawable(R.drawable.icon_game_follow);
                    // / 这一步必须要做,否则不会显示.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tvFollow.setCompoundDrawables(null, top, null, null);
                }
                // The similar list is requested only here, because it needs the theme from this
                // response.
                getLikeData(data.getTheme());
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    /**
     * Asks whether the user's mobile has a small account. On success the returned data is ignored
     * and the web game opens. On failure a confirm dialog tagged "isTrumpet" shows the server
     * message, and confirming reaches onSureListener.
     */
    private void getSmallUserName() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "querySmallUserName");
        params.put("mobile", UserUtil.getMobile(this));
        RxNet.request(ApiManager.getClient().getSmallUserName(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Appends the stored login pair to spreadpath as cyn and cys parameters joined
                // with '&'. Reads gameDetailBean, which the calling clicks have already checked or
                // are only reachable after the detail response.
                startActivity(WebGameActivity.getStartIntent(GameDetailActivity.this, title, gameDetailBean.getSpreadpath()+"&cyn="+ gameUsername +"&cys="+gamePassword));
            }


            @Override
            public void onFailure(String msg) {
                CommonDialogFmt.newInstance("isTrumpet", "提示", msg, "去添加", "取消", true).show(getFragmentManager(), "isTrumpet");
            }

        });


    }

    /**
     * The flag decides the strip: "3" shows the server-opening row with date, time and server
     * name; "1" and "2" share the activity row with different labels and texts; any other value
     * hides both rows.
     */
    private void getServiceData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "gameEvent");
        params.put("gameCode", gamecode);
        RxNet.request(ApiManager.getClient().gameServiceData(params), new RxNetCallBack<GameServiceBean>() {
            @Override
            public void onSuccess(GameServiceBean data) {
                gameServiceBean = data;
                if ("3".equals(data.getFlag())) {//开服
                    llService.setVisibility(View.VISIBLE);
                    llActivity.setVisibility(View.GONE);
                    tvOpenDate.setText(data.getOpen_date() + " " + data.getOpen_time());
                    tvServiceName.setText(data.getService_name());
                } else if ("1".equals(data.getFlag())) {//活动
                    llService.setVisibility(View.GONE);
                    llActivity.setVisibility(View.VISIBLE);
                    tvTypename.setText("游戏活动：");
                    tvActivity.setText(data.getActivity_name());
                } else if ("2".equals(data.getFlag())) {//公告
                    llService.setVisibility(View.GONE);
                    llActivity.setVisibility(View.VISIBLE);
                    tvTypename.setText("游戏事件：");
                    tvActivity.setText(data.getNews_title());
                } else {
                    llService.setVisibility(View.GONE);
                    llActivity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    /**
     * Shows the loading view while the follow request runs. On success the icon and isCollect flip
     * from their state before the call, not from the flag. On failure the state is unchanged and
     * only the message is shown.
     */
    public void collect(String flag) {
        showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "userFollow");
        params.put("username", UserUtil.getUserName(this));
        params.put("gameCode", gamecode);
        params.put("flag", flag);
        RxNet.requestNoBody(ApiManager.getClient().addFollow(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (isCollect) {
                    Drawable top = getResources().getDrawable(R.drawable.icon_game_follow);
                    // / 这一步必须要做,否则不会显示.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tvFollow.setCompoundDrawables(null, top, null, null);
                    isCollect = false;
                    showToast("取消关注成功");
                } else {
                    Drawable top = getResources().getDrawable(R.drawable.icon_game_followed);
                    // / 这一步必须要做,否则不会显示.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    tvFollow.setCompoundDrawables(null, top, null, null);
                    isCollect = true;
                    showToast("关注成功");
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });

    }


    /**
     * Collects the screenshot URLs in response order. The same list is handed to the adapter and
     * later cast and passed to the image viewer.
     */
    List<String> pictureList = new ArrayList<>();

    private void getDataBanner() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "queryPicture");
        params.put("gameCode", gamecode);
        RxNet.request(ApiManager.getClient().getBannerData(params), new RxNetCallBack<List<HomeBannerBean>>() {
            @Override
            public void onSuccess(List<HomeBannerBean> data) {
                // Copies each bean's picture_path; an empty response leaves the strip empty.
                for (int i = 0; i < data.size(); i++) {
                    pictureList.add(data.get(i).getPicture_path());
                }
                bannerAdapter.setNewData(pictureList);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    /**
     * Requests the first page of 4 games matching the theme and replaces the adapter's data with
     * the result.
     */
    private void getLikeData(String theme) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "userPlayingGames");
        params.put("agent", AppConstants.Agent);
        params.put("mobile", UserUtil.getMobile(this));
        params.put("theme", theme);
        params.put("page", "1");
        params.put("rows", "4");
        RxNet.request(ApiManager.getClient().getGameListData(params), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                likeAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * On success the download starts. On failure the denied list is replaced with only the
     * write-storage permission and checked again, so the download still starts if writing is
     * allowed even when other permissions were denied.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。

            download();

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。

            deniedPermissions.clear();
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (AndPermission.hasPermission(GameDetailActivity.this, deniedPermissions)) {
                download();
            } else {
                RxToast.show("没有读写权限");
            }
        }
    };

    /**
     * Makes sure a single "tianjigu" folder exists on external storage. mkdir creates only that
     * one level.
     */
    private void download() {

        File parent = new File(Environment.getExternalStorageDirectory().getPath() + "/tianjigu");
        if (!parent.exists()) {
            parent.mkdir();
        }
        // lastIndexOf finds the final slash, so the slice keeps it. For an apkPath ending
        // "/files/game.apk", apkName becomes the folder path plus "/game.apk".
        apkName = parent.getPath() + apkPath.subSequence(apkPath.lastIndexOf("/"), apkPath.length());
        // AppUpdateHelper receives the URL and game name; the computed apkName is not passed to
        // it.
        startDownload(apkPath);
    }

    private void startDownload(String apkPath) {
        // Only progress and completed have bodies; pending and error leave the button label
        // unchanged.
        new AppUpdateHelper(GameDetailActivity.this, apkPath, gamename).setonDownLoadListener(new AppUpdateHelper.onDownLoadListener() {
            @Override
            public void pending() {

            }

            @Override
            public void progress(int currentBytes, int totalBytes) {
                // The percentage is taken as a double and then truncated: 512 of 2048 bytes gives
                // 25.0, shown as "下载中（25%）".
                Double progress = currentBytes * 100.0 / totalBytes;
                tvDownload.setText("下载中（" + progress.intValue() + "%）");
            }

            @Override
            public void completed(final String apkPath) {
                // Stores the finished path, reports the download to the server, then hands the
                // file to the installer along with this app's package name.
                completedPath = apkPath;
                getDataDownload();
                AndroidUtil.installApk(GameDetailActivity.this, MyApplication.getContextObject().getPackageName(), apkPath);
            }

            @Override
            public void error() {

            }
        }).start();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate too. On that first run the bean is usually still null, so only the
        // floating view and the badge request happen.
        super.onResume();
        // The floating view is attached on each resume and removed in onPause, so it exists only
        // while this page is in front.
        FloatView.getInstance(this);
        getSumData();
        if (gameDetailBean == null) {
            return;
        }
        // Recomputes the main button with the same rules as getData, so returning from an install
        // switches download to open. Types other than "1" and "5" get open, and subscription games
        // show their subscribe state.
        if (!"1".equals(gameDetailBean.getAppoint())) {
            if ("1".equals(gameType) || "5".equals(gameType)) {
                if (TextUtils.isEmpty(gameDetailBean.getPackagename()) || !AppUtil.isApplicationAvilible(this, gameDetailBean.getPackagename())) {
                    tvDownload.setText("下载");
                } else {
                    if (TextUtils.isEmpty(gameDetailBean.getVersion())) {
                        tvDownload.setText("更新");
                    } else {
                        compare = gameDetailBean.getVersion().compareTo(AppUtil.getVersionNameGame(this, gameDetailBean.getPackagename()));
                        if (compare == 0) {
                            tvDownload.setText("打开游戏");
                        } else {
                            tvDownload.setText("更新");
                        }
                    }
                }
            } else {
                tvDownload.setText("打开游戏");
            }
        } else {
            if ("1".equals(gameDetailBean.getUserAppoint())) {
                tvDownload.setText("已预约");
            } else {
                tvDownload.setText("首发预约");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with FloatView.getInstance in onResume.
        FloatView.removeFloat();
    }

    /**
     * Reports a finished download for this game and user. The success response is ignored, and a
     * failure only shows a toast.
     */
    private void getDataDownload() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "gameDownload");
        params.put("gameCode", gamecode);
        params.put("userCode", UserUtil.getUserName(this));
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    /**
     * Subscribes this user to the game. On success it adds one to the local count, sets the button
     * to subscribed and marks the bean with userAppoint "1", so the next button tap shows the
     * already-subscribed dialog and onResume keeps the label.
     */
    public void getSubscribeData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "appointGame");
        params.put("username", UserUtil.getUserName(this));
        params.put("gameCode", gamecode);
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                subscribeNum = subscribeNum + 1;
                tvYyName.setText(subscribeNum + "人预约");
                tvDownload.setText("已预约");
                gameDetailBean.setUserAppoint("1");
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });


    }

    @Override
    public void onSureListener(String tag) {
        startActivity(TrumpetActivity.getStartIntent(this));
    }

    /**
     * Reports an open or download action with its flag: empty for a fresh download or a web game,
     * "1" when the package was already installed. Both callbacks are empty, so a failed report is
     * silent and never blocks the action.
     */
    private void setOpenGame(String flag) {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "openGame");
        params.put("mobile", UserUtil.getMobile(this));
        params.put("username", UserUtil.getUserName(this));
        params.put("gameid", gameid);
        params.put("gamename", gamename);
        params.put("flag", flag);
        RxNet.request(ApiManager.getClient().getData(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handling runs first. Both request codes are then forwarded to Tencent with
        // ShareDialog's static listener, so the share outcome reaches that listener even though
        // this activity receives the result.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share and QZone share results
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.iUiListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.iUiListener);
        }
    }
}
