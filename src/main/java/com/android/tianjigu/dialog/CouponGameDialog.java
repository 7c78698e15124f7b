/*
 * Shows a bottom dialog listing the games a given coupon is limited to. newInstance puts the
 * coupon id in the fragment arguments. onCreateView reads the id back, sets up a vertical list
 * with its adapter and then calls getData, which fetches the games once and hands them to the
 * adapter. onStart stretches the window across the screen each time the dialog starts, and the
 * close icon dismisses it.
 */
package com.android.tianjigu.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.view.RxToast;

import java.util.List;
import java.util.Map;

public class CouponGameDialog extends BottomDialogFmt {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    String couponid;
    private GameListAdapter adapter;

    /**
     * The id travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads it back under the same "couponid" key.
     */
    public static CouponGameDialog newInstance(String couponid) {
        CouponGameDialog dialog = new CouponGameDialog();
        Bundle bundle = new Bundle();
        bundle.putString("couponid", couponid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Width is the display's width in pixels and height fills the parent, and the
                // background is transparent so only the layout's own drawing shows; this is
                // applied again on every start.
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                //横向铺满全屏
                window.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_coupon_game_list, container);
        unbinder = ButterKnife.bind(this, view);

        // The id has to be read before getData below, which sends it in the request.
        couponid = getArguments().getString("couponid");

        tvTitle.setText("限制游戏列表");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // The adapter is attached before the request goes out, so onSuccess always has an adapter
        // to fill.
        adapter = new GameListAdapter(getActivity(),"0");
        recyclerView.setAdapter(adapter);

        getData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void getData() {
        // Only page 1 with 30 rows is requested, and no later page is ever asked for. On success
        // the adapter's data is replaced with the result. On failure the server's message is shown
        // as a toast and the list keeps what it had.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getPlatfromExgame");
        map.put("couponid", couponid);
        map.put("page", "1");
        map.put("rows", "30");
        RxNet.request(ApiManager.getClient().getListGamePtbSelect(map), new RxNetCallBack<List<GameListBean>>() {

            @Override
            public void onSuccess(List<GameListBean> data) {
                 adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }

        });
    }
}
