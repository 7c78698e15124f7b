/*
 * Builds the home screen: a four-page ViewPager of game lists driven by a TabLayout with custom
 * tab views, plus a search bar and a message icon. initView creates the pages, binds the tabs, and
 * styles whichever tab is selected. For a user with a stored username it starts a popup chain:
 * getNewUser may show the new-user dialog, and otherwise hands off to getTodayData, which shows
 * daily game, coupon or activity popups. Each popup is gated by its own timestamp, at most once
 * per 24 hours. Every resume refreshes the search hint and the message icon from the server.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.NewUserBean;
import com.android.tianjigu.bean.TodayPopupBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseFragment;
import com.android.tianjigu.dialog.NewUserDialog;
import com.android.tianjigu.dialog.PopTodayDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.MainActivity;
import com.android.tianjigu.ui.MessageActivity;
import com.android.tianjigu.ui.SearchActivity;
import com.android.tianjigu.ui.SubscribeFragment;
import com.android.tianjigu.utils.SharedPrefsUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.ViewPagerFmtAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;


    /**
     * Tab labels by position; tabs[i] labels page i, so this order must match the order of pages
     * added in initView.
     */
    private String[] tabs = {"推荐", "热门", "新服","预约"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {

        // Added in the same order as the tabs labels: recommend, hot, new server, subscribe.
        fragmentList.add(new RecommendFragment());
        fragmentList.add(new H5GameFragment());
        fragmentList.add(new NewServiceFragment());
        fragmentList.add(new SubscribeFragment());

        // The cast assumes the host is MainActivity; the pager adapter is built on that activity's
        // fragment manager rather than this fragment's child manager.
        MainActivity activity = (MainActivity) getActivity();
        // With four pages the limit is 3, so every page stays alive and none is rebuilt when
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new ViewPagerFmtAdapter(activity.getFManager(), tabs, fragmentList));
        tabLayout.setupWithViewPager(viewPager);

        // Custom views must be set before the selected-tab styling below and before the listener,
        // because updateTabTextView looks up the TextView inside the custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 获得每一个tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // 给每一个tab设置View
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        //将当前选中的tab设为选中样式
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);

        // Indicator height in pixels, set once here.
        tabLayout.setSelectedTabIndicatorHeight(8); // 高度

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
        //判断当前的用户是否是新用户
        if (!TextUtils.isEmpty(UserUtil.getUserName(getActivity()))) {
           getNewUser();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-showing the fragment re-runs the popup chain, so the timestamp checks in getNewUser
        // and getTodayData are what keep popups to once per day.
        if (hidden){

        }else{
            if (!TextUtils.isEmpty(UserUtil.getUserName(getActivity()))) {
                getNewUser();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the search hint and message icon reflect the latest server
        // state each time the screen returns.
        getGameData();

        isReadAll();
    }

    @OnClick({R.id.iv_msg, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                if (UserUtil.checkLogin(getActivity()))
                    startActivity(MessageActivity.getStartIntent(getActivity()));
                break;

            case R.id.ll_search:
                // Passes the current hint text, which may be the game name loaded by getGameData,
                // to the search screen.
                startActivity(SearchActivity.getStartIntent(getActivity(), tvSearch.getText().toString()));
                break;
        }
    }


    /**
     * 给Tab设置样式
     */
    private View getTabView(int currentPosition) {
        //获取自定按钮的xml布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
        // Unselected tabs start at 13sp to match the unselected size in updateTabTextView; the
        // selected one is then enlarged to 16sp.
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setTextSize(13);
        textView.setText(tabs[currentPosition]);
        return view;
    }

    /**
     * 按钮被选中时改变样式
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // Selected tabs get 16sp, colorFF7 and fake bold; unselected tabs revert to 13sp, color7B
        // and normal weight. The text is reset from tab.getText() each time.
        if (isSelect) {
            //选中加粗并且变大
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextView.setTextSize(16);
            tabTextView.setText(tab.getText());
            tabTextView.setTextColor(getResources().getColor(R.color.colorFF7));
            tabTextView.getPaint().setFakeBoldText(true);//字体加粗

        } else {
            //取消加粗 大小恢复
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextView.setTextSize(13);
            tabTextView.setText(tab.getText());
            tabTextView.setTextColor(getResources().getColor(R.color.color7B));
            tabTextView.getPaint().setFakeBoldText(false);
        }

    }

   //获取新用户信息
    private void getNewUser() {
        // The server method is chosen by the "m" parameter; the request is keyed by the stored
        // username.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryNewUserWelfare");
        map.put("username", UserUtil.getUserName(getActivity()));

        RxNet.request(ApiManager.getClient().getNewUserAd(map), new RxNetCallBack<NewUserBean>() {
            @Override
            public void onSuccess(NewUserBean data) {
                // getIsget "1" skips the new-user dialog and goes straight to the daily popups;
                // any other value can show the new-user dialog instead.
                if (!"1".equals(data.getIsget())) {

                    // 86400000 ms is 24 hours. If getNoUpdate was 25 hours ago the dialog shows;
                    // if 2 hours ago, getTodayData runs instead. Showing the dialog means no daily
                    // popups come from this call.
                    if ((System.currentTimeMillis() - UserUtil.getNoUpdate(getActivity())) > 86400000L) {
                        NewUserDialog newUserDialog = NewUserDialog.newInstance("new", data);
                        newUserDialog.show(getChildFragmentManager(), "显示广告");
                    }else{
                        getTodayData();
                    }

                }else{
                    getTodayData();
                }

            }

            @Override
            public void onFailure(String msg) {
                // A failed new-user query still falls through to the daily popups.
                getTodayData();
            }
        });
    }


    private void getTodayData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getTodayPopup");
        map.put("username", UserUtil.getUserName(getActivity()));

        RxNet.request(ApiManager.getClient().getTodayPopupData(map), new RxNetCallBack<List<TodayPopupBean>>() {
            @Override
            public void onSuccess(List<TodayPopupBean> data) {
                // Each entry is handled on its own, so one response can open several dialogs at
                // once.
                for(int i=0;i<data.size();i++){
                    // Type "2" is a game popup, "1" a coupon popup, and any other type an activity
                    // popup. Each has its own last-shown time checked against 24 hours.
                    if("2".equals(data.get(i).getType())){
                        if((System.currentTimeMillis() - UserUtil.getGamePopTime(getActivity())) > 86400000L) {
                            PopTodayDialog popTodayDialog = PopTodayDialog.newInstance("game",data.get(i));
                            popTodayDialog.show(getChildFragmentManager(), "显示广告");
                        }
                    }else if("1".equals(data.get(i).getType())){
                        if((System.currentTimeMillis() - UserUtil.getCouponPopTime(getActivity())) > 86400000L) {

                            // A coupon with a picture uses PopTodayDialog; one without a picture
                            // reuses NewUserDialog in "coupon" mode.
                            if(!TextUtils.isEmpty(data.get(i).getPicture())){
                                PopTodayDialog popTodayDialog = PopTodayDialog.newInstance("coupon",data.get(i));
                                popTodayDialog.show(getChildFragmentManager(), "显示广告");
                            }else{
                                NewUserDialog newUserDialog = NewUserDialog.newInstance("coupon", data.get(i));
                                newUserDialog.show(getChildFragmentManager(), "显示广告");
                            }

                        }

                    }else{
                        if((System.currentTimeMillis() - UserUtil.getActivityPopTime(getActivity())) > 86400000L) {
                            PopTodayDialog popTodayDialog = PopTodayDialog.newInstance("activity",data.get(i));
                            popTodayDialog.show(getChildFragmentManager(), "显示广告");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * Requests a status string for the user and swaps the message icon accordingly.
     */
    private void isReadAll() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "honeNewsStatus");
        map.put("username", UserUtil.getUserName(getActivity()));
        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                // Only the exact string "1" selects icon_home_msg1; any other value, including
                // null, shows icon_home_msg.
                if("1".equals(data)){
                    ivMsg.setImageResource(R.drawable.icon_home_msg1);
                }else{
                    ivMsg.setImageResource(R.drawable.icon_home_msg);
                }



            }

            @Override
            public void onFailure(String msg) {
                // A failed status request also triggers the daily popup request.
                getTodayData();
            }
        });
    }


    //获取游戏名称
    private void getGameData() {
        // Fetches one game name, scoped by the app's agent constant, to use as the search box
        // hint.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getSearchGameName");
        map.put("agent", AppConstants.Agent);

        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty response keeps the previous hint. A non-empty name is shown and also
                // saved under "search_name" in shared preferences.
                if(!TextUtils.isEmpty(data)){
                    tvSearch.setText(data);
                    SharedPrefsUtil.putValue(getActivity(), "search_name", data);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
