/*
 * Lists one game's coupons, sending gameid and isVip from the start intent along with the
 * username. A tap on any clickable child of a row tries to claim that row's coupon through the
 * static receive. receive does nothing for a coupon whose stepid is "1" or when
 * UserUtil.checkLogin returns false, and after a success it reloads through the Runnable it is
 * given.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameCouponAdapter;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * A game's coupons, to claim; isVip tells whether the game takes the VIP card.
 */
public class GameCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GameCouponAdapter adapter;

    public static Intent getStartIntent(Context context, String gameid, int isVip) {
        Intent intent = new Intent(context, GameCouponActivity.class);
        intent.putExtra("gameid", gameid);
        intent.putExtra("isVip", isVip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("游戏代金券");
        initVerticalRecyclerView(recyclerView);
        adapter = new GameCouponAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                GameCouponBean coupon = adapter.getData().get(position);
                // The reload Runnable refetches this game's whole list, so the claimed state shown
                // afterwards comes from the server.
                receive(GameCouponActivity.this, coupon, new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "gameCoupon");
        map.put("username", UserUtil.getUserName(this));
        map.put("gameid", getIntent().getStringExtra("gameid"));
        // isVip travels as an int extra and is sent as its decimal string; a missing extra becomes
        // "0".
        map.put("isVip", String.valueOf(getIntent().getIntExtra("isVip", 0)));
        RxNet.request(ApiManager.getClient().getGameCouponData(map), new RxNetCallBack<List<GameCouponBean>>() {
            @Override
            public void onSuccess(List<GameCouponBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /** Claims a coupon not yet claimed, then runs reload; WeekendActivity's coupons claim the same way. */
    static void receive(final BaseActivity activity, GameCouponBean coupon, final Runnable reload) {
        // Because of short-circuit evaluation, a coupon with stepid "1" returns before checkLogin
        // is called, so tapping it again sends nothing and triggers no login check.
        if ("1".equals(coupon.getStepid()) || !UserUtil.checkLogin(activity)) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "receivePlatformCoupon");
        map.put("username", UserUtil.getUserName(activity));
        map.put("couponid", coupon.getCouponid());
        // couponid and type are taken from the bean as they are. The username comes from the
        // activity passed in, so the call works from any BaseActivity, not just this screen.
        map.put("type", coupon.getType());
        RxNet.request(ApiManager.getClient().setReceiveNewUserAd(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                activity.showToast("领取成功");
                // reload runs only after a success code, and the reply's data string is not read.
                // On failure nothing reloads, and the message is toasted on the given activity.
                reload.run();
            }

            @Override
            public void onFailure(String msg) {
                activity.showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
