/*
 * Shows the user's coupons in two pages, platform coupons first and game coupons second. Each page
 * is a fragment held in a ViewPager, and the TabLayout is linked to that pager; this activity
 * itself sends no request.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.ui.fragment.CoupGameFragment;
import com.android.tianjigu.ui.fragment.CoupPlatformFragment;
import com.android.tianjigu.view.ViewPagerFmtAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The user's coupons, in two tabs: the platform's and the games'.
 */
public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyCouponActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("我的代金券");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CoupPlatformFragment());
        fragments.add(new CoupGameFragment());
        // The titles are listed in the same order as the fragments added above: "平台券" for
        // CoupPlatformFragment, then "游戏券" for CoupGameFragment.
        viewPager.setAdapter(new ViewPagerFmtAdapter(getSupportFragmentManager(), new String[]{"平台券", "游戏券"}, fragments));
        // setupWithViewPager builds the tabs from the pager adapter's page titles, so no tabs are
        // added by hand.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
