/*
 * Shows a seven-slot weekly sign-in grid, a progress bar with text, and a sign-in button for the
 * logged-in user. initView builds seven blank slots and marks today's slot, which is stored in
 * mPosition. getPacketData fills the slots from the server and redraws the progress, hint text and
 * button state; it runs on resume when the user is logged in, and on swipe-to-refresh. Tapping
 * sign-in calls setSignin, which reloads the data and can show the packet layout. Tapping the
 * packet image calls getPacket with a type derived from mPosition.
 */
package com.android.tianjigu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.PacketAdapter;
import com.android.tianjigu.bean.PacketBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.CustomProgressBar;
import com.android.tianjigu.view.LoadProgressView;
import com.android.tianjigu.view.RxToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WelfareMainFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar)
    CustomProgressBar progressBar;
    @BindView(R.id.tv_signin)
    TextView tvSignin;
    @BindView(R.id.tv_signin_day)
    TextView tvSigninDay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_sign)
    TextView btnSign;
    @BindView(R.id.rl_packet)
    RelativeLayout rlPacket;
    @BindView(R.id.rl_packet_open)
    RelativeLayout rlPacketOpen;
    private PacketAdapter packetAdapter;
    /**
     * Assigned nowhere in this class.
     */
    private int index;

    private int mPosition; //当日签到标记
    /**
     * Packet type sent by getPacket; onViewClicked sets it from mPosition before each packet
     * request.
     */
    int type;
    /**
     * Seven placeholder entries with every field null, one per weekday slot. They make the adapter
     * hold exactly seven items before any server data arrives, so getPacketData and the click
     * handler can index slots 0 to 6 by position.
     */
    private String json = "[{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null" +
            ",\"modifytime\":null}]";
    /**
     * Progress points: 10 per signed-in day, so a full week reaches 70. getPacketData resets it to
     * 0 before each request.
     */
    private int day=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wefare_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        rlTitle.setVisibility(View.GONE);
        //获取当前星期数
        final Calendar instance = Calendar.getInstance();
        // Calendar counts Sunday as 1 through Saturday as 7, so subtracting 2 gives Monday 0
        // through Saturday 5. Sunday gives -1 and is wrapped to slot 6, so the week runs Monday to
        // Sunday.
        if (instance.get(Calendar.DAY_OF_WEEK) - 1 - 1 < 0) {
            mPosition = 6;
        } else {
            mPosition = instance.get(Calendar.DAY_OF_WEEK) - 1 - 1;
        }
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorScheme));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPacketData();
            }
        });

        // Four columns, so the seven slots take two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        packetAdapter = new PacketAdapter(getActivity());
        packetAdapter.setEnableLoadMore(false);
        packetAdapter.setLoadMoreView(new LoadProgressView());
        packetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        recyclerView.setAdapter(packetAdapter);

        // Parses the placeholder JSON into seven PacketBean items, so the grid shows a full week
        // before the server answers.
        Gson gson = new Gson();
        List<PacketBean> packetBeanList = gson.fromJson(json, new TypeToken<List<PacketBean>>() {
        }.getType());
        packetAdapter.setNewData(packetBeanList);
        // Selects only today's slot and clears the rest.
        for (int i = 0; i < packetBeanList.size(); i++) {
            if (mPosition == i) {
                packetAdapter.getData().get(mPosition).setSelect(true);
            } else {
                packetAdapter.getData().get(i).setSelect(false);
            }

        }
        packetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserUtil.isLogin(getActivity())) {
            return;
        }

        getPacketData();
    }

    private void getPacketData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(getActivity()));
        // Reset here because the success callback adds to it; without the reset, each refresh
        // would add on top of the previous total.
        day = 0;
        RxNet.request(ApiManager.getClient().getDataSign(map), new RxNetCallBack<List<PacketBean>>() {
            @Override
            public void onSuccess(List<PacketBean> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Server entries are copied by index onto the existing slots, so entry i must
                // describe weekday slot i. Only isreceive, id and signdata are overwritten; the
                // select flag from initView is kept.
                for (int i = 0; i < response.size(); i++) {
                    packetAdapter.getData().get(i).setIsreceive(response.get(i).getIsreceive());
                    packetAdapter.getData().get(i).setId(response.get(i).getId());
                    packetAdapter.getData().get(i).setSigndata(response.get(i).getSigndata());

                    // A non-empty id marks a day as signed. For example, three such entries give
                    // day = 30.
                    if (!TextUtils.isEmpty(response.get(i).getId())) {
                       day+=10;
                    }

                }
                packetAdapter.notifyDataSetChanged();
                tvProgress.setText("进度："+day+"/70");
            //开始动画
                progressBar.setState(102);
                if(day != 0) {
                    // Converts the 0..70 points to a percentage with integer division; day = 30
                    // gives 3000 / 70 = 42. The hint then shows 7 - 30 / 10 = 4 days left.
                    progressBar.setProgress(day * 100 / 70);
                    tvSigninDay.setText("再签到" + (7 - (day / 10))+ "天即可获取大额礼包");
                } else {
                    progressBar.setProgress(0);
                    tvSigninDay.setText("再签到" + 7 + "天即可获取大额礼包");
                }

                //进行星期判断，当第1、5、6、7天时，提示可领取红包
                if (mPosition == 0 || mPosition == 4 || mPosition == 5 || mPosition == 6) {
                    tvSignin.setText("今日签到可领取两元现金红包");

                } else {
                    tvSignin.setText("");
                }
                //进行今日签到判断，若已签到，则不可再点
                if (!TextUtils.isEmpty(packetAdapter.getData().get(mPosition).getId())) {
                    btnSign.setText("今日已签到");
                    btnSign.setBackgroundResource(R.drawable.corners_signin_btn_gray);
                    btnSign.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    btnSign.setText("马上签到");
                    btnSign.setBackgroundResource(R.drawable.corners_signin_btn);
                    btnSign.setTextColor(getResources().getColor(R.color.colorBlack18));
                }


            }

            @Override
            public void onFailure(String msg) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                RxToast.show(msg);
            }
        });

    }

    /**
     * Signs the user in for today. On success it refetches the week so the grid, progress and
     * button reflect the new sign-in.
     */
    private void setSignin() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(getActivity()));
        RxNet.request(ApiManager.getClient().setSignin(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                getPacketData();
                // Packet days are Monday (slot 0) and Friday to Sunday (slots 4 to 6).
                if (mPosition == 0 || mPosition == 4 || mPosition == 5 || mPosition == 6) {
                    rlPacket.setVisibility(View.VISIBLE);
                    rlPacketOpen.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    private void getPacket(int position) {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(getActivity()));
        // The type goes to the server as a decimal string, e.g. 5 becomes "5".
        map.put("type", "" + position);
        RxNet.request(ApiManager.getClient().getPacket(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                RxToast.show("领取成功");
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    /**
     * The click handler has no case for tv_signin, so tapping it does nothing.
     */
    @OnClick({R.id.btn_sign, R.id.iv_packet, R.id.iv_packet_close, R.id.tv_signin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                //点击签到执行操作
                if (!UserUtil.isLogin(getActivity())) {
                    RxToast.show("请登录后操作！");
                    return;
                }
                // Uses the slot data from the last getPacketData. If today's slot already has an
                // id, no second sign-in request is sent.
                if (!TextUtils.isEmpty(packetAdapter.getData().get(mPosition).getId())) {
                    RxToast.show("今日已签到");
                    return;
                }
                setSignin();
                break;
            case R.id.iv_packet:
                // The type is the packet day's slot plus one: Monday 1, Friday 5, Saturday 6,
                // Sunday 7. On other days no branch runs, and type keeps its previous value, 0
                // until first set.
                if (mPosition == 0) {
                    type = 1;
                } else if (mPosition == 4) {
                    type = 5;
                } else if (mPosition == 5) {
                    type = 6;
                } else if (mPosition == 6) {
                    type = 7;
                }
                getPacket(type);
                break;
            case R.id.iv_packet_close:
                rlPacketOpen.setVisibility(View.GONE);
                break;
        }
    }

}
