/*
 * Hosts two tabs for one game, backed by a GameActivityFragment and a GameStrategyFragment, and
 * both receive the game name and code as arguments. onCreate reads the extras, shows the name on
 * the back label and calls initView. initView attaches the fragments to the ViewPager through
 * ViewPagerFmtAdapter, links the TabLayout, and gives every tab a custom TextView. Selection
 * changes then restyle the tab's colour and background through updateTabTextView, which depends on
 * those custom views already being set.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.ui.fragment.GameActivityFragment;
import com.android.tianjigu.ui.fragment.GameStrategyFragment;
import com.android.tianjigu.view.ViewPagerFmtAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GameQuanActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_back)
    TextView  tvBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String              gamename;
    private String              gamecode;
    /**
     * getTabView labels tab i with tabs[i], so this array needs an entry for every tab, in the
     * same order as fragmentList.
     */
    private String[]            tabs         = {"#活动", "#攻略"};
    private List<Fragment>      fragmentList = new ArrayList<>();

    public static Intent getStartIntent(Context context, String gamename, String gamecode) {
        Intent intent = new Intent(context, GameQuanActivity.class);
        intent.putExtra("gamename", gamename);
        intent.putExtra("gamecode", gamecode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_quan);
        ButterKnife.bind(this);
        gamename = getIntent().getStringExtra("gamename");
        gamecode = getIntent().getStringExtra("gamecode");
        tvBack.setText(gamename);
        initView();
    }

    private void initView() {
        GameActivityFragment gameActivityFragment = new GameActivityFragment();
        GameStrategyFragment gameStrategyFragment = new GameStrategyFragment();
        // The same Bundle instance is given to both fragments.
        Bundle               bundle               = new Bundle();
        bundle.putString("gameName", gamename);
        bundle.putString("gameCode", gamecode);
        gameStrategyFragment.setArguments(bundle);
        gameActivityFragment.setArguments(bundle);
        fragmentList.add(gameActivityFragment);
        fragmentList.add(gameStrategyFragment);
        //保留其余页面不被销毁
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new ViewPagerFmtAdapter(getSupportFragmentManager(), tabs,
                fragmentList));
        // This creates the tabs from the pager's adapter, so the custom-view loop below must run
        // after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = getTabView(i);
                tab.setCustomView(view);
            }
        }
        // Styles the tab selected at setup, because the listener added below only reacts to later
        // changes. The other tab keeps its layout styling until it is first deselected.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //不显示下划线
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int currentPosition) {
        // Inflated without a parent; the tab installs it through setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_game, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setTextSize(13);
        textView.setText(tabs[currentPosition]);
        return view;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        // Both branches set the same size, text and non-bold paint; only the text colour and
        // background differ.
        if (selected) {
            // Assumes the tab already has the custom view set in initView.
            TextView mtxt = tab.getCustomView().findViewById(R.id.tab_item_textview);
            mtxt.setTextSize(13);
            // The label is copied from the tab's own text, not from the tabs array.
            mtxt.setText(tab.getText());
            mtxt.setTextColor(getResources().getColor(R.color.colorFF7));
            mtxt.setBackgroundResource(R.drawable.bg_game_quan1);
            mtxt.getPaint().setFakeBoldText(false);
        } else {
            TextView mtxt = tab.getCustomView().findViewById(R.id.tab_item_textview);
            mtxt.setTextSize(13);
            mtxt.setText(tab.getText());
            mtxt.setTextColor(getResources().getColor(R.color.color7B));
            mtxt.setBackgroundResource(R.drawable.bg_game_quan2);
            mtxt.getPaint().setFakeBoldText(false);
        }
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
