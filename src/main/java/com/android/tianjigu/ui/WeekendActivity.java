/*
 * One request fills three lists from a single weekend reply: games, coupons and activities. Game
 * rows open the game detail after the login check, and activity rows open ActivityDetailActivity.
 * A click on a coupon row's child view claims the coupon through GameCouponActivity.receive. The
 * Runnable passed to receive calls getData, which reloads all three lists rather than only the
 * coupons.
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
import com.android.tianjigu.adapter.GameActivityAdapter;
import com.android.tianjigu.adapter.GameCouponAdapter;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.bean.WeekendBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The weekend specials: games, coupons and activities.
 */
public class WeekendActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gameRecyclerView)
    RecyclerView gameRecyclerView;
    @BindView(R.id.couponRecyclerView)
    RecyclerView couponRecyclerView;
    @BindView(R.id.activityRecyclerView)
    RecyclerView activityRecyclerView;
    /**
     * Kept as fields because the click listeners read rows from these typed adapters, not from the
     * listener's adapter argument.
     */
    private GameListAdapter gameAdapter;
    private GameCouponAdapter couponAdapter;
    private GameActivityAdapter activityAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, WeekendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekend);
        ButterKnife.bind(this);
        tvTitle.setText("周末福利");
        initVerticalRecyclerView(gameRecyclerView);
        initVerticalRecyclerView(couponRecyclerView);
        initVerticalRecyclerView(activityRecyclerView);
        gameAdapter = new GameListAdapter(this);
        couponAdapter = new GameCouponAdapter(this);
        activityAdapter = new GameActivityAdapter(this, "0");
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserUtil.checkLogin(WeekendActivity.this)) {
                    // The name and game code both come from the tapped row; nothing opens when
                    // checkLogin returns false.
                    startActivity(GameDetailActivity.getStartIntent(WeekendActivity.this, gameAdapter.getData().get(position).getGamename(), gameAdapter.getData().get(position).getGame_code()));
                }
            }
        });
        // A child-click listener, so only a click on a view inside the row that the adapter wires
        // for child clicks starts a claim, not a tap on the whole row.
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped coupon and a Runnable. When the Runnable runs, it refetches
                // the whole weekend reply.
                GameCouponActivity.receive(WeekendActivity.this, couponAdapter.getData().get(position), new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        });
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An activity row is a StrategyBean; its activity name, creation time and activity
                // id are passed to ActivityDetailActivity in that order.
                StrategyBean activity = activityAdapter.getData().get(position);
                startActivity(ActivityDetailActivity.getStartIntent(WeekendActivity.this, activity.getActivity_name(), activity.getCreate_time(), activity.getActivity_id()));
            }
        });
        gameRecyclerView.setAdapter(gameAdapter);
        couponRecyclerView.setAdapter(couponAdapter);
        activityRecyclerView.setAdapter(activityAdapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "weekendSpecial");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getWeekendData(map), new RxNetCallBack<WeekendBean>() {
            @Override
            public void onSuccess(WeekendBean data) {
                // All three lists are replaced from the same reply, so after each load they come
                // from one response.
                gameAdapter.setNewData(data.getLstGameInfo());
                couponAdapter.setNewData(data.getLstCoupon());
                activityAdapter.setNewData(data.getLstActivity());
            }

            @Override
            public void onFailure(String msg) {
                // On failure only a toast appears, and the three lists keep what they showed
                // before.
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
