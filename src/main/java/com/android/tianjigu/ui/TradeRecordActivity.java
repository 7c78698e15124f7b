/*
 * Lists the user's trade records on four tabbed fragment pages, with a money figure above them.
 * onCreate binds the views and calls initTitle, which sets the title and runs initView. initView
 * pairs the fragments with the tab labels by index, attaches the pager adapter and links the tab
 * strip. It then replaces each tab with a custom view and styles the selected one.
 * updateTabTextView both restyles a tab and calls getCurrentAmount, so the amount is fetched at
 * start and twice on each tab change, once for the tab left and once for the tab chosen.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.fragment.AccountRecycleFragment;
import com.android.tianjigu.ui.fragment.BuyAccountFragment;
import com.android.tianjigu.ui.fragment.SalesAccountFragment;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.ViewPagerFmtAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TradeRecordActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The labels must follow the same order as the fragments added in initView, because the
     * adapter pairs them by index.
     */
    private String[] tabs = {"卖出账号", "账号回收", "购买记录", "开局号记录"};
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tv_price)
    TextView tvPrice;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, TradeRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        tvTitle.setText("交易记录");
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        fragmentList.add( new SalesAccountFragment());
        fragmentList.add( new AccountRecycleFragment());
        fragmentList.add( new BuyAccountFragment());
        fragmentList.add( new OpenRecordFragment());


          // With four fragments the limit is 3, so every page stays in memory.
          viewPager.setOffscreenPageLimit((fragmentList.size()) - 1);

        viewPager.setAdapter(new ViewPagerFmtAdapter(getSupportFragmentManager(), tabs, fragmentList));


              // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be
              // attached after this call.
              tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The listener is added later, so the initially selected tab gets no callback. It is
        // styled here by hand, and this call also triggers the first amount request.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The built-in indicator is hidden; the line view inside each custom tab serves instead.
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
        // The view is inflated with no parent; the tab supplies the layout when it shows the view.
        View v = LayoutInflater.from(this).inflate(R.layout.tab_item_transaction, null);
        TextView mTextView = v.findViewById(R.id.tab_item_textview);
        mTextView.setTextSize(13);
        mTextView.setText(tabs[currentPosition]);
        return v;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            // getCustomView is non-null here only because initView gave every tab one.
            TextView mTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            View mLine = tab.getCustomView().findViewById(R.id.line);
            mTextView.setTextSize(14);
            // Text is copied from the tab's own title, which setupWithViewPager took from the
            // adapter.
            mTextView.setText(tab.getText());
            mTextView.setTextColor(getResources().getColor(R.color.colorBlack18));
            mTextView.getPaint().setFakeBoldText(true);
            mLine.setVisibility(View.VISIBLE);
        } else {
            TextView mTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            View mLine = tab.getCustomView().findViewById(R.id.line);
            mTextView.setTextSize(13);
            mTextView.setText(tab.getText());
            mTextView.setTextColor(getResources().getColor(R.color.color7B));
            mTextView.getPaint().setFakeBoldText(false);
            mLine.setVisibility(View.GONE);
        }
        // Every selection change sends a new request, so the figure shown comes from whichever
        // response lands last.
        getCurrentAmount();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取现金数据
     */
    private void getCurrentAmount() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getMyTradeMoney");
        map.put("username", UserUtil.getUserName(TradeRecordActivity.this));
        RxNet.request(ApiManager.getClient().getTradePriceData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's string is shown exactly as returned, with no formatting or unit
                // added.
                tvPrice.setText(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }
        });
    }

}
