/*
 * Shows gift packs across games and lets the user claim them. getData loads the list with "m" =
 * "queryAllGift", the agent constant and the username. The child-click listener picks one of three
 * paths per row: open the game's own gift screen, show a pack's stored redeem code again, or, once
 * logged in, claim it through setReceive. A successful claim shows the code and reloads the list,
 * so the row's stepid, which picks the path, comes from the server.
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
import com.android.tianjigu.adapter.GiftAdapter;
import com.android.tianjigu.bean.GiftAllBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.FirstBuyDialog;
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
 * All games' gift packs. Claiming one shows its redeem code; "all gifts" opens the game's packs.
 */
public class GiftActivity extends BaseActivity implements FirstBuyDialog.OnCopyListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GiftAdapter adapter;

    /**
     * Takes no extras; the list depends only on the stored user and the agent constant.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, GiftActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        tvTitle.setText("礼包中心");
        initVerticalRecyclerView(recyclerView);
        adapter = new GiftAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                GiftAllBean gift = adapter.getData().get(i);
                if (view.getId() == R.id.tv_all_gift) {
                    startActivity(GameGiftActivity.getStartIntent(GiftActivity.this, gift.getGamename(), gift.getGame_code()));
                } else if (!"0".equals(gift.getStepid())) {
                    FirstBuyDialog.newInstance("兑换码", gift.getConvert_code(), "1").show(getFragmentManager(), "buy");
                } else if (UserUtil.checkLogin(GiftActivity.this)) {
                    setReceive(gift);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryAllGift");
        map.put("agent", AppConstants.Agent);
        map.put("userCode", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getAllGiftList(map), new RxNetCallBack<List<GiftAllBean>>() {
            @Override
            public void onSuccess(List<GiftAllBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Claims one pack by its game and gift code. gift is final so the success callback can show
     * its convert_code, the value held in the row before the claim, and then reload the list.
     */
    private void setReceive(final GiftAllBean gift) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getGameGift");
        map.put("agent", AppConstants.Agent);
        map.put("userCode", UserUtil.getUserName(this));
        map.put("gameCode", gift.getGame_code());
        map.put("giftCode", gift.getGift_code());
        RxNet.requestNoBody(ApiManager.getClient().setGiftStatus(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                FirstBuyDialog.newInstance("兑换码", gift.getConvert_code(), "1").show(getFragmentManager(), "buy");
                getData();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onCopyListener() {
    }
}
