/*
 * Shows a full-width dialog of invite rewards. The caller passes the reward type, invite count,
 * unclaimed count and coupon amounts as string arguments. onCreateView turns these into two tip
 * lines, then fills a vertical list with invited users fetched from the server. Tapping receive
 * posts a claim for the same reward type; on success the dialog closes and the hosting
 * InviteActivity reloads its reward totals. Both requests read the rewardtype field, which is set
 * only in onCreateView, so neither request can be sent before it runs.
 */
package com.android.tianjigu.dialog;

import android.app.DialogFragment;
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
import com.android.tianjigu.adapter.InviteUserAdapter;
import com.android.tianjigu.bean.RewardUserBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.InviteActivity;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ViewUtil;
import com.android.tianjigu.view.RxToast;

import java.util.List;
import java.util.Map;

public class InviteDialog extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private InviteUserAdapter adapter;
    /**
     * Chooses the tip wording: "1" is the download-and-register coupon, "2" the no-threshold
     * coupon for any recharge, and any other value (including null) the recharge-amount coupon. It
     * is also sent unchanged as the rewardtype parameter of both requests.
     */
    private String rewardtype;
    private String number;
    private String noReceiveNum;
    private String availableamount;
    private String amount;

    /**
     * Values go into the arguments Bundle under fixed keys that onCreateView reads back. Fragment
     * arguments are kept when the system recreates the fragment, while plain fields would be lost.
     */
    public static InviteDialog newInstance(String tag, String number, String noReceive, String availableamount, String amount) {
        InviteDialog dialog = new InviteDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("number", number);
        args.putString("noReceive", noReceive);
        args.putString("availableamount", availableamount);
        args.putString("amount", amount);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when a DialogFragment is shown as an embedded view rather than as a
        // dialog. The window is also checked, and sizing is skipped in either case.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                /**设置dialog的宽高为屏幕的宽高*/
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setLayout(layoutParams.width, layoutParams.height);
                /*去掉dialog默认的padding*/
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invite, container, false);
        unbinder = ButterKnife.bind(this, view);
        rewardtype = getArguments().getString("tag");
        number = getArguments().getString("number");
        noReceiveNum = getArguments().getString("noReceive");
        availableamount = getArguments().getString("availableamount");
        amount = getArguments().getString("amount");
        tvNum.setText(number);
        // Example: with type "1", availableamount "100", amount "10" and noReceive "3", the second
        // tip reads "您可领取满100元减10元代金券 X 3". The first tip's text is likewise built only from these
        // argument strings.
        if ("1".equals(rewardtype)) {
            tvTips1.setText("成功邀请好友下载并注册可领取满"+availableamount+"元减"+amount+"元代金券一张");
            tvTips2.setText("您可领取满"+availableamount+"元减"+amount+"元代金券 X "+noReceiveNum);
        }else if ("2".equals(rewardtype)){
            tvTips1.setText("受邀好友充值任意金额获得"+amount+"元无门槛券");
            tvTips2.setText("您可领取"+amount+"元无门槛券 X "+noReceiveNum);
        }else {
            tvTips1.setText("受邀好友充值"+amount+"元您可获赠满"+availableamount+"元减"+amount+"元代金券");
            tvTips2.setText("您可领取满"+availableamount+"元减"+amount+"元代金券 X "+noReceiveNum);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to its items do not change its own size, so it skips
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        adapter = new InviteUserAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Must follow setAdapter, because the success callback writes into adapter.
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; the @BindView fields must not be
        // used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.tv_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_receive:
                // A rapid repeat tap, as judged by ViewUtil, is dropped so quick taps don't send
                // repeated claim requests.
                if (ViewUtil.isFastDoubleClick())
                    return;
                setReceiveData();
                break;
        }
    }

    /**
     * "m" names the server method and username comes from the stored login. On success the
     * returned list replaces the adapter contents; on failure the server message is toasted and
     * the list keeps what it had.
     */
    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getInviteRewardUserInfo");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("rewardtype", rewardtype);
        RxNet.request(ApiManager.getClient().getInviteRewardUserInfo(map), new RxNetCallBack<List<RewardUserBean>>(){

            @Override
            public void onSuccess(List<RewardUserBean> data) {
                adapter.setNewData(data);
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    private void setReceiveData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "receiveInviteReward");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("rewardtype", rewardtype);
        // The host must be InviteActivity, or the cast throws; it is kept now, as the dialog may
        // be closed before the reply, and asked to refresh its reward totals on success.
        final InviteActivity activity = (InviteActivity) getActivity();
        // The reply carries only a string, so requestNoBody with doNoBody is used. Success toasts,
        // closes the dialog and refreshes the host.
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show("领取成功");
                // The reply may arrive after the user has already closed the dialog; isAdded
                // guards the dismiss in that case.
                if (isAdded()) {
                    dismiss();
                }
                // Runs whether or not the dialog was still showing, using the activity captured
                // before the request.
                activity.getInviteReward();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }
}
