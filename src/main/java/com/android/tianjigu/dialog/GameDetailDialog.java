/*
 * A bottom-sheet dialog fragment that loads one game's details from the server, shows them, and
 * lets the user download, update or open the game, or play it in a web view. initView reads the
 * game code from the arguments, sets up the horizontal image list and calls getData. The getData
 * callback fills the views and stores the fields that the click handler reads later. The download
 * button branches on the suitmodel value: types "1" and "5" either open the installed app or
 * download the APK after a storage-permission request and then install it. Other types, and the H5
 * button, query the server and then open WebGameActivity for request code 1007; when that result
 * comes back, the details are fetched again.
 */
package com.android.tianjigu.dialog;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameImageAdapter;
import com.android.tianjigu.bean.GameDetailBean;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.LookImgActivity;
import com.android.tianjigu.ui.TrumpetActivity;
import com.android.tianjigu.ui.WebGameActivity;
import com.android.tianjigu.utils.AndroidUtil;
import com.android.tianjigu.utils.AppUpdateHelper;
import com.android.tianjigu.utils.AppUtil;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.utils.TextViewSpanUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the sure-listener so that the prompt shown by getSmallUserName on failure can call
 * back into this dialog.
 */
public class GameDetailDialog extends BottomDialogFmt implements CommonDialogFmt.OnSureListener {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sort1)
    TextView tvSort1;
    @BindView(R.id.tv_sort2)
    TextView tvSort2;
    @BindView(R.id.tv_sort3)
    TextView tvSort3;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.bannerRecyclerView)
    RecyclerView bannerRecyclerView;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_memory)
    TextView tvMemory;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.tv_openh5)
    TextView tvOpenh5;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_equity)
    LinearLayout llEquity;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_guli)
    LinearLayout llGuli;
    @BindView(R.id.ll_memory)
    LinearLayout llMemory;

    /**
     * Released in onDestroyView. After that, the bound view fields are null, which the download
     * progress callback checks for.
     */
    Unbinder unbinder;
    private String title;
    private String gamecode;
    private String gameicon;
    private String gamename;
    private String apkPath;//下载路径
    private String apkName;//保存地址
    private String gameType;
    private String type;
    private String gamePassword;
    private String gameUsername;
    /**
     * Holds a String.compareTo result between the server version and the installed version name.
     * Only equality with 0 is tested, so an older or a newer installed version both count as
     * needing an update.
     */
    private int compare;
    private String completedPath;
    private String gameid;

    GameDetailBean gameDetailBean;
    GameImageAdapter bannerAdapter;
    List<String> pictureList = new ArrayList<>();

    /**
     * The value stored under "title" is read back in initView as the game code sent with every
     * request here.
     */
    public static GameDetailDialog newInstance(String title) {
        GameDetailDialog fragment = new GameDetailDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_game_detail, container);
        // Binding has to happen before initView, which uses bannerRecyclerView right away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        gamecode = getArguments().getString("title");
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new GameImageAdapter();
        bannerRecyclerView.setNestedScrollingEnabled(false);
        bannerRecyclerView.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's whole image list and the tapped position, so the viewer
                // opens at the image the user touched.
                startActivity(LookImgActivity.getStartIntent(getActivity(), "图片查看", (ArrayList<String>) bannerAdapter.getData(), position));
            }
        });
        // The first load runs as soon as the view exists. Until it succeeds, gameDetailBean is
        // null and clicks do nothing.
        getData();
    }

    @OnClick({R.id.tv_download, R.id.tv_openh5})
    public void onViewClicked(View view) {
        // Nothing to download or play until the details have come.
        if (gameDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_download:
                // gameType holds suitmodel from getData. "1" is Android only and "5" is H5 plus
                // Android; both of these have an APK.
                if ("1".equals(gameType) || "5".equals(gameType)) {
                    // An empty download URL from the server means the game has no APK to fetch
                    // yet.
                    if (TextUtils.isEmpty(apkPath)) {
                        RxToast.show("该游戏正在内测阶段");
                        return;
                    }
                    if (!TextUtils.isEmpty(gameDetailBean.getPackagename()) && !TextUtils.isEmpty(gameDetailBean.getVersion())
                            && AppUtil.isApplicationAvilible(getActivity(), gameDetailBean.getPackagename())) {
                        // Plain string comparison: "1.2" against "1.2" gives 0 and opens the game,
                        // while "1.2" against "1.10" is nonzero and goes on to a download.
                        compare = gameDetailBean.getVersion().compareTo(AppUtil.getVersionNameGame(getActivity(), gameDetailBean.getPackagename()));
                        if (compare == 0) {
                            AppUtil.openApplication(getActivity(), gameDetailBean.getPackagename());
                        } else {
                            PermissUtil.requestPermissions(getActivity(), permissionListener);
                        }
                    } else {
                        // A game that is not installed, or has no package name or version, always
                        // goes through the permission request to a fresh download.
                        PermissUtil.requestPermissions(getActivity(), permissionListener);
                    }
                } else {
                    // Any other type, such as "4" for H5, is played in the web view and never
                    // downloaded.
                    getSmallUserName();
                }
                break;
            case R.id.tv_openh5:
                getSmallUserName();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1007 is the request code that getSmallUserName uses for WebGameActivity. Fetching again
        // on return refreshes the stored credentials and the button labels.
        if (requestCode == 1007) {
            getData();
        }
    }

    /*刷新保存的用户名和密码*/
    private void getUserInfo() {
        Map<String, String> map = new ArrayMap();
        map.put("m", "getUserInfo");
        map.put("phone", UserUtil.getMobile(getActivity()));
        map.put("userCode", UserUtil.getUserName(getActivity()));
        RxNet.request(ApiManager.getClient().doLogin(map), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                UserUtil.setUserName(getActivity(), data.getUsername());
                UserUtil.setPassword(getActivity(), data.getPassword());
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    private void getData() {
        Map<String, String> map = new ArrayMap();
        map.put("m", "gameDetails");
        map.put("gameCode", gamecode);
        map.put("phone", UserUtil.getMobile(getActivity()));
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("agent", AppConstants.Agent);
        map.put("userCode", UserUtil.getUserName(getActivity()));
        // Sends the game code together with the user's phone, user name and agent. The reply
        // decides every visible section of the dialog.
        RxNet.request(ApiManager.getClient().getGameDetailData(map), new RxNetCallBack<GameDetailBean>() {
            @Override
            public void onSuccess(GameDetailBean data) {
                // The dialog may have been closed while the request ran.
                if (!isAdded()) {
                    return;
                }
                // Stored first so that onViewClicked stops ignoring taps. The credentials below
                // are later appended to the web game URL.
                gameDetailBean = data;
                gameUsername = data.getUsername();
                gamePassword = data.getPassword();
                ImageUtil.loadNetPic(getActivity(), data.getGameicon(), ivIcon, R.drawable.ic_defalut_image);
                gameid = data.getCygameid();
                gameicon = data.getGameicon();
                gameType = data.getSuitmodel();
                gamename = data.getGamename();
                tvName.setText(data.getGamename());
                // Both fields are parsed as integers and added before the text is joined. For
                // example, "120" and "30" show as "150次下载", so both must be integer strings.
                tvDescribe.setText(Integer.parseInt(data.getGame_download()) + Integer.parseInt(data.getGame_code()) + "次下载");
                if (!TextUtils.isEmpty(data.getScore())) {
                    float score = Float.parseFloat(data.getScore());
                    // The score arrives scaled by ten, so "87" is shown as 8.7.
                    tvScore.setText(String.valueOf(score / 10));
                } else {
                    tvScore.setText("0");
                }
                // The sort names are comma separated, and only the first three are shown. A list
                // with fewer names leaves the remaining views as the layout set them.
                String[] sortName = data.getSortname().split("\\,");
                for (int i = 0; i < sortName.length; i++) {
                    if (i == 0) {
                        tvSort1.setVisibility(View.VISIBLE);
                        tvSort1.setText(sortName[0]);
                    } else if (i == 1) {
                        tvSort2.setVisibility(View.VISIBLE);
                        tvSort2.setText(sortName[1]);
                    } else if (i == 2) {
                        tvSort3.setVisibility(View.VISIBLE);
                        tvSort3.setText(sortName[2]);
                    }
                }
                tvVersion.setText("版本号:" + data.getVersion());
                // H5-only games hide the size row and the second badge, and the main button opens
                // the game in the web view.
                if ("4".equals(gameType)) {/*H5游戏*/
                    tvDownload.setText("打开游戏");
                    llMemory.setVisibility(View.GONE);
                    ivType.setImageResource(R.drawable.icon_service_h5);
                    tvOpenh5.setVisibility(View.GONE);
                    ivType1.setVisibility(View.GONE);
                } else {
                    if ("1".equals(gameType)) {/*android游戏*/
                        ivType1.setVisibility(View.GONE);
                        tvOpenh5.setVisibility(View.GONE);
                    } else if ("5".equals(gameType)) {/*H5+android游戏*/
                        ivType1.setVisibility(View.VISIBLE);
                        ivType1.setImageResource(R.drawable.icon_service_h5);
                        tvOpenh5.setVisibility(View.VISIBLE);
                    }
                    llMemory.setVisibility(View.VISIBLE);
                    tvMemory.setText(data.getGamesize() + " M");
                    ivType.setImageResource(R.drawable.icon_service_android);
                    // apkPath is set only for non-H5 types, which matches the download branch in
                    // onViewClicked.
                    apkPath = data.getDownloadurl();
                    // An empty package name is treated the same as "not installed", so the label
                    // becomes a download.
                    if (TextUtils.isEmpty(data.getPackagename()) || !AppUtil.isApplicationAvilible(getActivity(), data.getPackagename())) {/*未安装为下载*/
                        tvDownload.setText("下载");
                    } else {
                        if (!TextUtils.isEmpty(data.getVersion())) {
                            compare = data.getVersion().compareTo(AppUtil.getVersionNameGame(getActivity(), data.getPackagename()));
                            if (compare == 0) {/*已安装为并且版本一致为打开游戏*/
                                tvDownload.setText("打开游戏");
                            } else {/*已安装为并且版本不一致为更新*/
                                tvDownload.setText("更新");
                            }
                        } else {/*已安装为并且版本为空为更新*/
                            tvDownload.setText("更新");
                        }
                    }
                }
                llEquity.setVisibility(View.GONE);
                // firstdiscount is a percentage of the full price. Empty or "100" means there is
                // no first-recharge discount to show.
                if (TextUtils.isEmpty(data.getFirstdiscount()) || "100".equals(data.getFirstdiscount())) {
                    llDiscount.setVisibility(View.GONE);
                } else {
                    llDiscount.setVisibility(View.VISIBLE);
                    // Converts the percentage into the "折" scale. For example, "85" times 0.1
                    // gives 8.5, which is formatted to one decimal as "充值享8.5折".
                    Double discount = Double.parseDouble(data.getFirstdiscount()) * 0.1;
                    DecimalFormat df = new DecimalFormat("0.0");
                    tvDiscount.setText("充值享" + df.format(discount) + "折");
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
                // A one-element array lets the anonymous click listener flip the flag, because a
                // captured local must be effectively final.
                final boolean[] isExpandDescripe = {false};
                // The intro starts collapsed at three lines, with a " 展开" span in the given
                // colour.
                TextViewSpanUtil.toggleEllipsize(getActivity(), tvIntro, 3, data.getContent(), " 展开", R.color.colorFF7, isExpandDescripe[0]);
                tvIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isExpandDescripe[0]) {
                            isExpandDescripe[0] = false;
                            // The max line count is changed before the span is applied again, so
                            // the helper lays out the text against the new limit.
                            tvIntro.setMaxLines(3);
                        } else {
                            isExpandDescripe[0] = true;
                            tvIntro.setMaxLines(Integer.MAX_VALUE);
                        }
                        TextViewSpanUtil.toggleEllipsize(getActivity(), tvIntro, 3, data.getContent(), " 展开", R.color.colorFF7, isExpandDescripe[0]);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Looks up the user's small account by mobile number. Success is the only path into the web
     * game, and failure offers to add one.
     */
    private void getSmallUserName() {
        Map<String, String> map = new ArrayMap();
        map.put("m", "querySmallUserName");
        map.put("mobile", UserUtil.getMobile(getActivity()));
        RxNet.request(ApiManager.getClient().getSmallUserName(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (!isAdded()) {
                    return;
                }
                // Builds the play URL from spreadpath plus the stored credentials. For example,
                // "…?id=9" becomes "…?id=9&cyn=name&cys=pass". The isAdded check above keeps
                // getActivity from being used after the dialog is gone.
                startActivityForResult(WebGameActivity.getStartIntent(getActivity(), title, gameDetailBean.getSpreadpath() + "&cyn=" + gameUsername + "&cys=" + gamePassword), 1007);
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // The "isTrumpet" prompt's confirm button calls onSureListener, which opens
                // TrumpetActivity.
                CommonDialogFmt.newInstance("isTrumpet", "提示", msg, "去添加", "取消", true)
                        .show(getFragmentManager(), "isTrumpet");
            }
        });
    }

    /**
     * Used for both the download and update paths; either outcome of the request can still lead to
     * download.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            download();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The passed list is emptied and reused to check write-storage alone. If that one
            // permission is held, the download goes ahead even though other permissions were
            // denied.
            deniedPermissions.clear();
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (AndPermission.hasPermission(getActivity(), deniedPermissions)) {
                download();
            } else {
                RxToast.show("没有读写权限");
            }
        }
    };

    private void download() {
        // The APK folder sits in the root of external storage. mkdir creates only this last level,
        // so the parent must already exist.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/tianjigu");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Appends the URL's last path segment, slash included. For example, ".../files/game.apk"
        // gives "<storage>/tianjigu/game.apk".
        apkName = dir.getPath() + apkPath.subSequence(apkPath.lastIndexOf("/"), apkPath.length());
        startDownload(apkPath);
    }

    //开始下载
    private void startDownload(String url) {
        // The helper is given the URL and the game name, and it reports back through the listener
        // below.
        new AppUpdateHelper(getActivity(), url, gamename).setonDownLoadListener(new AppUpdateHelper.onDownLoadListener() {
            @Override
            public void pending() {
            }

            @Override
            public void progress(int curr, int total) {
                // The download goes on after the dialog is closed, with no view to show it.
                if (tvDownload == null) {
                    return;
                }
                // Integer percentage of the bytes so far: 512 of 2048 gives 25.0, shown as
                // "下载中（25%）". A total of 0 yields NaN or Infinity instead of throwing.
                Double tmp = (curr * 100d) / total;
                tvDownload.setText("下载中（" + tmp.intValue() + "%）");
            }

            @Override
            public void completed(final String path) {
                // Reports the download to the server, installs through the application context,
                // and then closes the dialog. The application context is used because the fragment
                // may already be detached when the download ends.
                completedPath = path;
                getDataDownload();
                AndroidUtil.installApk(MyApplication.getContextObject(), MyApplication.getContextObject().getPackageName(), path);
                dismiss();
            }

            @Override
            public void error() {
            }
        }).start();
    }

    //下载
    private void getDataDownload() {
        Map<String, String> map = new ArrayMap();
        map.put("m", "gameDownload");
        map.put("gameCode", gamecode);
        map.put("userCode", UserUtil.getUserName(MyApplication.getContextObject()));
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. The isAdded checks in the network callbacks keep
        // those callbacks from touching them afterwards.
        unbinder.unbind();
    }

    @Override
    public void onSureListener(String tag) {
        startActivity(TrumpetActivity.getStartIntent(getActivity()));
    }
}
