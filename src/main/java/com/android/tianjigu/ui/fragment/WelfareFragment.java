/*
 * Shows the welfare tab: a list of up to five activities fetched once when the view is created,
 * plus fixed tiles that open sign-in, gift, recharge, task, VIP, mall and other screens. Views are
 * bound in onCreateView before initView reads them, and initView sets up the list adapter before
 * starting the single request. Each activity tap and each tile tap goes through
 * UserUtil.checkLogin, and a screen opens only when that returns true.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.WelfareAdapter;
import com.android.tianjigu.bean.ActivityBean;
import com.android.tianjigu.common.BaseFragment;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.ActivityDetailActivity;
import com.android.tianjigu.ui.GiftActivity;
import com.android.tianjigu.ui.MallActivity;
import com.android.tianjigu.ui.RechargeActivity;
import com.android.tianjigu.ui.RechargeGuliActivity;
import com.android.tianjigu.ui.SigninActivity;
import com.android.tianjigu.ui.TaskActivity;
import com.android.tianjigu.ui.VipActivity;
import com.android.tianjigu.ui.WeekendActivity;
import com.android.tianjigu.utils.ScreenUtil;
import com.android.tianjigu.utils.UserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Map;

/**
 * 福利
 */
public class WelfareFragment extends BaseFragment {
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private WelfareAdapter adapter,newAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //设置状态栏高度
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("福利");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tv_status_bar.setVisibility(View.VISIBLE);
            tv_status_bar.setHeight(ScreenUtil.getStatusBarHeight(getActivity()));
        } else {
            tv_status_bar.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WelfareAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off for this list, so it does not share its scroll events
        // with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen is given the tapped activity's name, create time and id, each
                // read from the adapter's data at position.
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(ActivityDetailActivity.getStartIntent(getActivity(),
                            WelfareFragment.this.adapter.getData().get(position).getActivity_name(),
                            WelfareFragment.this.adapter.getData().get(position).getCreate_time(),
                            WelfareFragment.this.adapter.getData().get(position).getActivity_id()));
                }
            }
        });
        // This is the only load on this screen: there is no refresh, no paging and no reload on
        // resume.
        getData();
    }

    /**
     * 得到数据
     */
    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryGameActivityList");
        map.put("type", "1");
        map.put("page", "1");
        map.put("rows", "5");
        // The request asks for page 1 with 5 rows of type "1", and a success replaces the
        // adapter's whole list with the result.
        RxNet.request(ApiManager.getClient().getActivityData(map), new RxNetCallBack<List<ActivityBean>>() {
            @Override
            public void onSuccess(List<ActivityBean> data) {
                adapter.setNewData(data);
            }

            // Failures are ignored: no message is shown and the list keeps whatever it held
            // before.
            @Override
            public void onFailure(String errMsg) {
            }
        });
    }

    /**
     * Each id listed here also needs a listener in WelfareFragment_ViewBinding, which is what
     * delivers taps to this method.
     */
    @OnClick({R.id.iv_signin, R.id.ll_signin, R.id.ll_gift, R.id.ll_recharge, R.id.ll_rechargeguli, R.id.ll_task,R.id.ll_newewbenefits,
    R.id.ll_openvip,R.id.ll_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The sign-in icon falls through to the sign-in row, so both open the same screen.
            case R.id.iv_signin://签到
            case R.id.ll_signin://签到
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(SigninActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_gift://礼包
                if (UserUtil.checkLogin(getActivity())){
                    startActivity(GiftActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_recharge://充值
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(RechargeActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_task://任务列表
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(TaskActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_rechargeguli://咕哩充值
                if (UserUtil.checkLogin(getActivity())) {
                    // The recharge screen is opened with all five string arguments empty.
                    startActivity(RechargeGuliActivity.getStartIntent(getActivity(), "", "", "","",""));
                }
                break;
            case R.id.ll_newewbenefits:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(WeekendActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_openvip:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(VipActivity.getStartIntent(getActivity()));
                }
                break;
            case R.id.ll_mall:
                if (UserUtil.checkLogin(getActivity())) {
                    startActivity(MallActivity.getStartIntent(getActivity()));
                }
                break;
        }
    }
}
