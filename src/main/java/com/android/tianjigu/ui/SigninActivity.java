/*
 * Shows a weekly sign-in screen: a grid of seven day cells, a progress bar toward seven signed
 * days, a sign-in button and a packet overlay for certain days. initView works out today's index,
 * fills the adapter with seven placeholder entries and then calls getPacketData, which copies the
 * server's sign-in state into those entries by position and redraws the progress, the hint and the
 * button. Tapping the button calls setSignin, which re-fetches the state through getPacketData
 * and, on packet days, shows the closed packet layer. Tapping that packet calls getPacket, which
 * shows the amount from the server in the opened layer.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.PacketAdapter;
import com.android.tianjigu.bean.PacketBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.CustomProgressBar;
import com.android.tianjigu.view.LoadProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SigninActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_signin)
    TextView tvSignin;
    @BindView(R.id.progressBar)
    CustomProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_signin_day)
    TextView tvSigninDay;
    @BindView(R.id.rl_packet)
    RelativeLayout rlPacket;
    @BindView(R.id.rl_packet_open)
    RelativeLayout rlPacketOpen;
    @BindView(R.id.btn_sign)
    TextView btnSign;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Holds exactly the seven entries parsed from json, one per weekday in Monday-first order;
     * later code indexes its data list directly by mPosition and by response position.
     */
    private PacketAdapter packetAdapter;
    /**
     * Seven placeholder entries with every field null, so the grid always has seven cells before
     * the server answers; getPacketData later overwrites id, signdata and isreceive in place.
     */
    private String json = "[{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null},{\"id\":null,\"signdata\":null,\"isreceive\":null,\"amount\":null,\"username\":null,\"createtime\":null,\"modifytime\":null}]";
    /**
     * Grows by 10 for each signed day, so seven signed days reach 70, the full scale shown in
     * tvProgress.
     */
    private int day = 0;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SigninActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        tvTitle.setText("签到");
        initView();
    }

    /**
     * Today's index into the seven entries. It is set only in initView and is read by
     * getPacketData, setSignin and the click handler.
     */
    private int mPosition;

    private void initView() {
        // Index of today in the week, Monday = 0 ... Sunday = 6
        Calendar instance = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 gives Monday 0
        // through Saturday 5 and Sunday -1, which this branch wraps to 6.
        if (instance.get(Calendar.DAY_OF_WEEK) - 1 - 1 < 0) {
            mPosition = 6;
        } else {
            mPosition = instance.get(Calendar.DAY_OF_WEEK) - 1 - 1;
        }
        initGridRecyclerView(recyclerView, 4);
        packetAdapter = new PacketAdapter(this);
        packetAdapter.setEnableLoadMore(false);
        packetAdapter.setLoadMoreView(new LoadProgressView());
        packetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(packetAdapter);
        Gson gson = new Gson();
        List<PacketBean> bean = gson.fromJson(json, new TypeToken<List<PacketBean>>() {
        }.getType());
        packetAdapter.setNewData(bean);

        // Marks only today's cell as selected. Every other entry is set to false explicitly, and
        // the flags change after setNewData, so notifyDataSetChanged is needed to redraw them.
        for (int i = 0; i < bean.size(); i++) {
            if (mPosition == i) {
                packetAdapter.getData().get(mPosition).setSelect(true);
            } else {
                packetAdapter.getData().get(i).setSelect(false);
            }
        }
        packetAdapter.notifyDataSetChanged();
        // Runs after the placeholders are in place, because onSuccess writes into
        // packetAdapter.getData() by index.
        getPacketData();
    }

    private void getPacketData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        // Reset before each request so a re-fetch after signing in starts the count from zero
        // instead of adding to the last total.
        day = 0;
        RxNet.request(ApiManager.getClient().getDataSign(map), new RxNetCallBack<List<PacketBean>>() {
            @Override
            public void onSuccess(List<PacketBean> data) {
                // Response entry i is copied onto grid cell i; a non-empty id marks that day as
                // signed and adds 10 to day.
                for (int i = 0; i < data.size(); i++) {
                    packetAdapter.getData().get(i).setIsreceive(data.get(i).getIsreceive());
                    packetAdapter.getData().get(i).setId(data.get(i).getId());
                    packetAdapter.getData().get(i).setSigndata(data.get(i).getSigndata());
                    if (!TextUtils.isEmpty(data.get(i).getId())) {
                        day = day + 10;
                    }
                }

                packetAdapter.notifyDataSetChanged();
                tvProgress.setText("进度：" + day + "/70");
                progressBar.setState(102);
                if (day != 0) {
                    // Worked example: with three signed days, day = 30, f = 70 / 30 ≈ 2.333 and i
                    // = (int)(100 / 2.333) = 42, so the bar shows 42 and the hint asks for 7 - 3 =
                    // 4 more days. The zero case sets 0 and the seven-day hint directly.
                    float f = Float.parseFloat("70") / Float.parseFloat("" + day);
                    int i = (int) (Float.parseFloat("100") / f);
                    progressBar.setProgress(i);
                    tvSigninDay.setText("再签到" + (7 - day / 10) + "天即可获取大额礼包");
                } else {
                    progressBar.setProgress(0);
                    tvSigninDay.setText("再签到7天即可获取大额礼包");
                }

                // Positions 0, 4, 5 and 6 (Monday, Friday, Saturday, Sunday) are the days with a
                // cash packet. setSignin and the iv_packet case test the same set.
                if (mPosition == 0 || mPosition == 4 || mPosition == 5 || mPosition == 6) {
                    tvSignin.setText("今日签到可领取现金红包");
                } else {
                    tvSignin.setText("");
                }

                // Today's cell having an id means today is already signed, so the button takes the
                // gray drawable and the signed text. Otherwise it takes the active drawable.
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
                // On failure the cells keep their null ids, so the btn_sign check treats today as
                // unsigned.
                showToast(msg);
            }
        });
    }

    private void setSignin() {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().setSignin(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The re-fetch updates the button and the progress to include the new sign-in. On
                // packet days the closed packet layer is shown and the opened layer is hidden at
                // the same time.
                getPacketData();
                if (mPosition == 0 || mPosition == 4 || mPosition == 5 || mPosition == 6) {
                    rlPacket.setVisibility(View.VISIBLE);
                    rlPacketOpen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Packet type sent by getPacket; it is assigned only in the iv_packet case of onViewClicked.
     */
    int type;

    private void getPacket(int type) {
        Map map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(this));
        // The type goes to the server as a decimal string next to the user name.
        map.put("type", type + "");
        RxNet.request(ApiManager.getClient().getPacket(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("领取成功");
                // The success string from the server is shown as the amount in the opened layer,
                // which replaces the closed one.
                tvPrice.setText(data);
                rlPacket.setVisibility(View.GONE);
                rlPacketOpen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                // On failure both packet layers are hidden, which returns the user to the plain
                // sign-in screen.
                rlPacket.setVisibility(View.GONE);
                rlPacketOpen.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_sign, R.id.iv_packet, R.id.iv_packet_close, R.id.rl_packet_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_packet:
                // For the four packet days type equals mPosition + 1: 0 gives 1, 4 gives 5, 5
                // gives 6 and 6 gives 7.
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
                // rl_packet_open is also bound to this handler but matches no case, so tapping the
                // layer itself does nothing; only the close icon hides it.
                rlPacketOpen.setVisibility(View.GONE);
                break;
            case R.id.btn_sign:
                // Blocks a second sign-in. It relies on getPacketData having filled today's id;
                // before that response arrives the id is null and the request goes through.
                if (!TextUtils.isEmpty(packetAdapter.getData().get(mPosition).getId())) {
                    showToast("今日已签到");
                    return;
                }
                setSignin();
                break;
        }
    }
}
