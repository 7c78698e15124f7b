/*
 * Builds the "mine" (profile) tab: a transparent status bar, a login or logged-out header, account
 * counters, shortcut buttons, and a four-column grid of games. onCreateView sets up the window and
 * grid, then loads either hot games (no stored mobile) or the user's played games. initView
 * switches between the logged-in and logged-out layouts. For a logged-in user it fetches the
 * profile and VIP state and caches profile fields through UserUtil. initView runs again on every
 * resume, so returning from login, register or profile screens refreshes the header.
 */
package com.android.tianjigu.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.WeekRecommendAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.bean.VipInfoBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseFragment;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.BalanceActivity;
import com.android.tianjigu.ui.CollectActivity;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.InviteActivity;
import com.android.tianjigu.ui.LoginActivity;
import com.android.tianjigu.ui.MessageActivity;
import com.android.tianjigu.ui.MyBillActivity;
import com.android.tianjigu.ui.MyCouponActivity;
import com.android.tianjigu.ui.PlatformCoinActivity;
import com.android.tianjigu.ui.ProfileActivity;
import com.android.tianjigu.ui.RechargeGuliActivity;
import com.android.tianjigu.ui.RegisterActivity;
import com.android.tianjigu.ui.ServiceActivity;
import com.android.tianjigu.ui.SettingActivity;
import com.android.tianjigu.ui.TrumpetActivity;
import com.android.tianjigu.ui.VipActivity;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;
    /**
     * Set from the profile response in getUserInfo.
     */
    private String idcard;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.ll_noLogin)
    LinearLayout llNoLogin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_grade)
    TextView iv_grade;
    @BindView(R.id.tv_game_num)
    TextView tvGameNum;
    @BindView(R.id.tv_coupon_sum)
    TextView tvCouponSum;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    Unbinder unbinder;

    /**
     * Shared by the grid setup, the click listener and both list loaders, which replace its data
     * wholesale.
     */
    private WeekRecommendAdapter likeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, content is drawn under a transparent status bar with the
            // light status bar flag. On KitKat only the translucent flag is added. In both cases
            // tv_status_bar in initView pads the layout by the status bar height.
            Window window = getActivity().getWindow();
            //  清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //  让应用主题内容占用系统状态栏的空间，状态栏使用深色内容
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //  确保状态栏背景可绘制
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //  设置状态栏颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4沉浸式标志
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding must happen before initView and the grid setup, since both use the bound views.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        // Four columns: the played-games request asks for 4 rows of data, which fills one grid
        // row, while the hot-games request asks for 3.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // The "0" argument is passed through to the adapter as is.
        likeAdapter = new WeekRecommendAdapter(getActivity(), "0");
        recyclerView.setAdapter(likeAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a game requires login. The game name and code are read from the
                // adapter's data at the tapped position.
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), likeAdapter.getData().get(position).getGamename(), likeAdapter.getData().get(position).getGame_code()));
            }
        });

        // No stored mobile means hot games are shown; otherwise the user's played games. This
        // choice is made only when the view is created, not on resume.
        if (TextUtils.isEmpty(UserUtil.getMobile(getActivity()))) {
            getDataHot();
        } else {
            getDataPlay();
        }
        return view;
    }

    private void initView() {

        // The spacer TextView takes the status bar's height so the header is not hidden under the
        // transparent bar set in onCreateView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tv_status_bar.setVisibility(View.VISIBLE);
            tv_status_bar.setHeight(ScreenUtil.getStatusBarHeight(getActivity()));
        } else {
            tv_status_bar.setVisibility(View.GONE);
        }

        // The login state decides which header block is visible. Network requests for profile and
        // VIP run only when logged in.
        if (UserUtil.isLogin(getActivity())) {
            rlLogin.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.GONE);

            String imageFile = UserUtil.getAva_img(getActivity());
            if (!TextUtils.isEmpty(imageFile)) {
                // A stored avatar URL is loaded only while the update-header flag is set, and the
                // flag is then cleared. Login and register set this flag, so the avatar reloads
                // once after returning from them.
                if(UserUtil.getUpdateHeader(getActivity())){
                    ImageUtil.loadNetPic(getActivity(), imageFile, iv_header);
                    UserUtil.setUpdateHeader(getActivity(), false);
                }
            } else {
                // With no stored avatar, the circular header loader is called with the empty
                // value.
                ImageUtil.loadCircleHeader(getActivity(), imageFile, iv_header);
            }



            // Profile and VIP requests run on every initView, so on every resume while logged in.
            getUserInfo();

            getVipInfo();

        } else {
            rlLogin.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);

            // A logged-out user sees "0" in the game count field.
            tvGameNum.setText("0");

        }


    }


    /**
     * Every target except login and register goes through checkLogin before opening its screen.
     */
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.iv_setting, R.id.rl_login, R.id.tv_message, R.id.tv_service, R.id.ll_game_num, R.id.ll_collect_num, R.id.tv_coupon, R.id.tv_trumpet, R.id.tv_balance, R.id.iv_vip, R.id.tv_invite, R.id.tv_guli, R.id.tv_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(SettingActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_message:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(MessageActivity.getStartIntent(getActivity()));
                break;

            case R.id.tv_service:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(ServiceActivity.getStartIntent(getActivity()));
                break;

            case R.id.ll_game_num:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(PlatformCoinActivity.getStartIntent(getActivity()));
                break;
            case R.id.ll_collect_num:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(CollectActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_coupon:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(MyCouponActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_trumpet:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(TrumpetActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_balance:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(BalanceActivity.getStartIntent(getActivity()));
                break;

            case R.id.iv_vip:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(VipActivity.getStartIntent(getActivity()));
                break;

            case R.id.tv_invite:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(InviteActivity.getStartIntent(getActivity()));
                break;
            case R.id.tv_guli:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(RechargeGuliActivity.getStartIntent(getActivity(), "", "", "", "", ""));
                break;
            case R.id.tv_bill:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(MyBillActivity.getStartIntent(getActivity()));
                break;
            case R.id.btn_login:
                // Sets the update-header flag before leaving, so the next initView after login
                // reloads the avatar from its URL.
                UserUtil.setUpdateHeader(getActivity(), true);
                startActivity(LoginActivity.getStartIntent(getActivity(), ""));
                break;
            case R.id.btn_register:
                UserUtil.setUpdateHeader(getActivity(), true);
                startActivity(RegisterActivity.getStartIntent(getActivity()));
                break;
            case R.id.rl_login:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(ProfileActivity.getStartIntent(getActivity()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the header and re-runs the profile and VIP requests, picking up a login or
        // profile change made on another screen.
        initView();
    }

    private void getUserInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getUserInfo");
        map.put("phone", UserUtil.getMobile(getActivity()));
        map.put("userCode", UserUtil.getUserName(getActivity()));

        // The profile is fetched through the doLogin endpoint, selected by "m" = getUserInfo and
        // keyed by phone and user code.
        RxNet.request(ApiManager.getClient().doLogin(map), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // The avatar is drawn from the fresh head path, which is also cached below so
                // initView can find it next time.
                ImageUtil.loadCircleHeader(getActivity(), data.getHead_path(), iv_header);

                tv_name.setText(data.getNickname());
                tv_phone.setText(data.getSign_name());
                tvCollectNum.setText(data.getFollowGameNum());
                tvGameNum.setText(data.getGamenum());

                // Profile fields are written back into UserUtil storage for use elsewhere.
                UserUtil.setAva_img(getActivity(), data.getHead_path());
                UserUtil.setGender(getActivity(), data.getSex());
                UserUtil.setSignName(getActivity(), data.getSign_name());
                UserUtil.setNickname(getActivity(), data.getNickname());
                UserUtil.setPay_password(getActivity(), data.getPay_password());
                idcard = data.getIdcard();

                // The coupon badge is hidden at 0 and capped at "99": a count of 150 shows "99",
                // and 5 shows "5".
                if(data.getCouponNum()==0){
                    tvCouponSum.setVisibility(View.GONE);
                }else if(data.getCouponNum()>=99){

                    tvCouponSum.setVisibility(View.VISIBLE);
                    tvCouponSum.setText("99");

                }else{
                    tvCouponSum.setVisibility(View.VISIBLE);
                    tvCouponSum.setText(data.getCouponNum()+"");
                }

            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    private void getVipInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(getActivity()));

        RxNet.request(ApiManager.getClient().getVipInfo(map), new RxNetCallBack<VipInfoBean>() {
            @Override
            public void onSuccess(VipInfoBean data) {

                // Any non-null VIP response shows the VIP icon, regardless of its contents. A
                // failed request leaves the icon as it was.
                if(data!=null){
                    ivVipIcon.setVisibility(View.VISIBLE);

                }else{
                    ivVipIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * The first page of hot games, 3 items, for users without a stored mobile.
     */
    private void getDataHot() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryHotGame");
        map.put("agent", AppConstants.Agent);
        map.put("msg", "1");
        map.put("host", "1");
        map.put("page", "1");
        map.put("rows", "3");

        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                // Replaces the grid's contents with the response list.
                likeAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * The first page of games tied to the stored mobile, 4 items, filling one row of the 4-column
     * grid.
     */
    private void getDataPlay() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "userPlayingGames");
        map.put("agent", AppConstants.Agent);
        map.put("mobile", UserUtil.getMobile(getActivity()));
        map.put("page", "1");
        map.put("rows", "4");

        RxNet.request(ApiManager.getClient().getGameListData(map), new RxNetCallBack<List<GameListBean>>() {
            @Override
            public void onSuccess(List<GameListBean> data) {
                likeAdapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
