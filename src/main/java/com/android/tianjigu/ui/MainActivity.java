/*
 * Hosts the app's four bottom tabs. Each tab is backed by a fragment that is created on its first
 * selection and afterwards only hidden or shown inside one container. Tab taps and incoming
 * intents that carry a tab flag both go through setCurrentSelect, which highlights the label, and
 * setCurrentFragment, which switches the fragment, while currentId records which tab is selected.
 * On creation the activity also checks the server for a newer version and, for a logged-in user,
 * the real-name status. The floating view is requested only for the home tab and is removed on
 * pause and on every other tab.
 */
package com.android.tianjigu.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.VersionBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.dialog.DownloadApkDialog;
import com.android.tianjigu.dialog.RealNameTipsDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.fragment.FindFragment;
import com.android.tianjigu.ui.fragment.HomeFragment;
import com.android.tianjigu.ui.fragment.MineFragment;
import com.android.tianjigu.ui.fragment.TradeFragment;
import com.android.tianjigu.utils.AppUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.FloatView;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class MainActivity extends AppCompatActivity implements RealNameTipsDialog.OnSureListener {
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_welfare)
    TextView tvWelfare;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_line)
    TextView tv_line;

    /**
     * Each fragment field is null until its tab is first chosen. Once it is non-null, the fragment
     * has been added to the container and is only hidden or shown from then on.
     */
    private HomeFragment mainFmt;
    private FindFragment findFmt;
    private TradeFragment transactionFmt;
    private MineFragment mineFmt;
    /**
     * These keys are boolean intent extras that onNewIntent reads to log out or to jump to a tab.
     */
    public static final String TAG_EXIT = "exit";
    public static final String TAG_Home = "home";
    public static final String TAG_FindGame = "findgame";
    public static final String TAG_Welfare = "welfare";
    public static final String TAG_Mine = "mine";
    /**
     * Id of the selected tab label. It starts at the home tab to match the selection made in
     * onCreate, and the click listener compares against it so that re-tapping the same tab is
     * ignored.
     */
    public int currentId = R.id.tv_main;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast rather than exiting.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*********************************************对setStatusBar样式的修改*******************************************/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        // The bind must follow setContentView so the @BindView fields are non-null before
        // listeners are attached to them.
        ButterKnife.bind(this);
        tvMain.setOnClickListener(tabClickListener);
        tvFind.setOnClickListener(tabClickListener);
        tvWelfare.setOnClickListener(tabClickListener);
        tvMine.setOnClickListener(tabClickListener);
        // Preselects the home label to agree with the initial currentId and with the fragment
        // shown on the next line.
        tvMain.setSelected(true);
        setCurrentFragment(R.id.tv_main);
        getVersion();
        // The real-name query runs only when a username is stored, which means a user is logged
        // in.
        if (!TextUtils.isEmpty(UserUtil.getUserName(this))) {
            getRealName();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each flag is tested on its own, so when several are true the tab switches run in order
        // and the last one wins. For example, with home and mine both set, the activity ends on
        // the mine tab. The exit flag starts LoginActivity but does not stop the tab checks that
        // follow.
        if (intent != null) {
            if (intent.getBooleanExtra(TAG_EXIT, false)) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            if (intent.getBooleanExtra(TAG_Home, false)) {
                currentId = R.id.tv_main;
                setCurrentSelect(currentId);
                setCurrentFragment(currentId);
            }
            if (intent.getBooleanExtra(TAG_FindGame, false)) {
                currentId = R.id.tv_find;
                setCurrentSelect(currentId);
                setCurrentFragment(currentId);
            }
            if (intent.getBooleanExtra(TAG_Welfare, false)) {
                currentId = R.id.tv_welfare;
                setCurrentSelect(currentId);
                setCurrentFragment(currentId);
            }
            if (intent.getBooleanExtra(TAG_Mine, false)) {
                currentId = R.id.tv_mine;
                setCurrentSelect(currentId);
                setCurrentFragment(currentId);
            }
        }
    }


    /**
     * Taps on the tab that is already selected do nothing. Otherwise the label is highlighted
     * first, then the fragment is switched, and only then is currentId updated.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() != currentId) {
                setCurrentSelect(view.getId());
                setCurrentFragment(view.getId());
                currentId = view.getId();
            }
        }
    };

    /**
     * Builds a single transaction that hides every fragment created so far and then adds or shows
     * the requested one. An id outside the four tabs leaves every fragment hidden.
     * commitAllowingStateLoss lets the switch commit even after state has been saved, as can
     * happen when it is called from onNewIntent, instead of throwing.
     */
    public void setCurrentFragment(int id) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (id) {
            case R.id.tv_main:
                //Home
                if (mainFmt == null) {
                    mainFmt = new HomeFragment();
                    ft.add(R.id.main_container, mainFmt);
                } else {
                    ft.show(mainFmt);
                }
                // The home tab is the only tab that requests the floating view; each other tab
                // removes it.
                FloatView.getInstance(this);
                break;
            case R.id.tv_find:
                //游戏
                if (findFmt == null) {
                    findFmt = new FindFragment();
                    ft.add(R.id.main_container, findFmt);
                } else {
                    ft.show(findFmt);
                }
                FloatView.removeFloat();
                break;
            case R.id.tv_welfare:
                //福利
                if (transactionFmt == null) {
                    transactionFmt = new TradeFragment();
                    ft.add(R.id.main_container, transactionFmt);
                } else {
                    ft.show(transactionFmt);
                }
                FloatView.removeFloat();
                break;
            case R.id.tv_mine:
                //我的
                if (mineFmt == null) {
                    mineFmt = new MineFragment();
                    ft.add(R.id.main_container, mineFmt);
                } else {
                    ft.show(mineFmt);
                }
                FloatView.removeFloat();
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction ft) {
        // Fragments that were never created were never added to the container, so they are
        // skipped.
        if (mainFmt != null) {
            ft.hide(mainFmt);
        }

        if (findFmt != null) {
            ft.hide(findFmt);
        }
        if (transactionFmt != null) {
            ft.hide(transactionFmt);
        }
        if (mineFmt != null) {
            ft.hide(mineFmt);
        }
    }


    /**
     * Clears all four labels and then selects only the label matching the id, so at most one is
     * selected. onResume reads tvMain's selected state to decide whether to bring back the
     * floating view.
     */
    public void setCurrentSelect(int Id) {
        tvMain.setSelected(false);
        tvFind.setSelected(false);
        tvWelfare.setSelected(false);
        tvMine.setSelected(false);
        switch (Id) {
            case R.id.tv_main:
                tvMain.setSelected(true);
                break;

            case R.id.tv_find:
                tvFind.setSelected(true);
                break;
            case R.id.tv_welfare:
                tvWelfare.setSelected(true);
                break;
            case R.id.tv_mine:
                tvMine.setSelected(true);
                break;
        }
    }

    /**
     * Sends the installed version code and shows a download dialog only when the server's version
     * is strictly greater. For example, a server version of "12" against a local 11 shows the
     * dialog, while "11" does not. Failures are ignored.
     */
    private void getVersion() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "versionUpdate");

        map.put("agent", AppConstants.Agent);
        map.put("version", AppUtil.getVersionCode(this) + "");

        RxNet.request(ApiManager.getClient().getVersionCode(map), new RxNetCallBack<VersionBean>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(VersionBean data) {
                if (Integer.parseInt(data.getVersion()) > AppUtil.getVersionCode(MainActivity.this)) {
                    DownloadApkDialog.newInstance(data.getUpdate_content(), true, data.getPackage_path()).show(getFragmentManager(), "download");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms close the activity. For example, with exitTime at 0, a
        // press at 10000 shows the toast; a press at 11500 finishes; a press at 12500 instead
        // would show the toast again. Returning true consumes the key, so the default back
        // handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (System.currentTimeMillis() - exitTime > 2000) {
                RxToast.show("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                super.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the support fragment manager. This is a different manager from the framework one
     * that setCurrentFragment and the dialogs use.
     */
    public FragmentManager getFManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share pack is requested only for a logged-in user who has none stored. Once
        // onSuccess saves it, later resumes skip the request.
        if (!TextUtils.isEmpty(UserUtil.getUserName(this)) && TextUtils.isEmpty(UserUtil.getSharePack(this))) {
            getDataPackage();
        }
        // Brings back the floating view that onPause removed, but only when the home tab is the
        // selected one.
        if (tvMain.isSelected()) {
            FloatView.getInstance(this);
        }
    }

    /**
     * 获取用户分享包
     */
    private void getDataPackage() {
        Map<String, String> params = new ArrayMap<>();
        params.put("username", UserUtil.getUserName(this));
        RxNet.requestNoBody(ApiManager.getClientHT().membersSharePack(params), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                UserUtil.setSharePack(MainActivity.this, data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * Stores the returned real-name status. When the status is not "1" and more than 24 hours
     * (86,400,000 ms) have passed since the stored real-name time, it prompts for certification.
     * Failures are ignored.
     */
    private void getRealName() {
        Map<String, String> params = new ArrayMap<>();
        params.put("m", "queryAppRealName");
        params.put("username", UserUtil.getUserName(this));

        RxNet.request(ApiManager.getClient().getData(params), new RxNetCallBack<String>() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(String data) {
                UserUtil.setRealnameStatus(MainActivity.this, data);
                long realNameTime = UserUtil.getRealNameTime(MainActivity.this);
                if (!"1".equals(data) && System.currentTimeMillis() - realNameTime > 24 * 60 * 60 * 1000) {
                    RealNameTipsDialog fragment = RealNameTipsDialog.newInstance("isRealName", "提示", "根据最新法律法规，为保障您的账号资金安全和良好的游戏体验，请先完成实名认证。", "立即去", "稍后再试", true);
                    fragment.show(getFragmentManager(), "isRealName");
                }
            }
        });
    }

    @Override
    public void onSureListener(String tag) {
        // The tag is ignored; confirming the real-name dialog always opens the certification
        // screen.
        startActivity(CertificationActivity.getStartIntent(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the re-show in onResume, so the floating view exists only while this
        // activity is in the foreground.
        FloatView.removeFloat();
    }
}
