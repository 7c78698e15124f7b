/*
 * One popup layout serves two offers, chosen by the tag argument. "new" shows a new-user coupon
 * title from a NewUserBean; any other tag shows a dated platform coupon from a TodayPopupBean.
 * Both beans travel under the same "adBean" key, so the tag must match the factory overload used,
 * or the typed assignment in onCreateView fails with a ClassCastException. The see button first
 * checks login, then sends either getNewUserWelfare or receivePlatformCoupon, stamps a time
 * through UserUtil and closes. Cancel stamps the same time as the new-user claim.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.NewUserBean;
import com.android.tianjigu.bean.TodayPopupBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class NewUserDialog extends DialogFragment {
    @BindView(R.id.rl_ad)
    LinearLayout rlAd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.ll_coupon)
    RelativeLayout llCoupon;
    Unbinder unbinder;
    private String tag;
    /**
     * For each instance only the bean that matches the tag is set; the other stays null. Each
     * claim method reads only its own bean.
     */
    private NewUserBean newBean;
    private TodayPopupBean toBean;

    /**
     * Pair with tag "new"; the bean's amount and threshold fill the title and are sent back when
     * claiming.
     */
    public static NewUserDialog newInstance(String tag, NewUserBean adBean) {
        NewUserDialog dialog = new NewUserDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putParcelable("adBean", adBean);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Pair with any tag other than "new"; the nested data supplies price, threshold, type and end
     * time, and destid supplies the coupon id.
     */
    public static NewUserDialog newInstance(String tag, TodayPopupBean adBean) {
        NewUserDialog dialog = new NewUserDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putParcelable("adBean", adBean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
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
        View view = inflater.inflate(R.layout.dialog_new_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        tag = getArguments().getString("tag");
        // Example: availableamount "50" and amount "5" give the title "满50减5元代金券". The coupon
        // block is hidden, so only the title and button show.
        if ("new".equals(tag)) {
            rlAd.setBackgroundResource(R.drawable.bg_new_user);
            newBean = getArguments().getParcelable("adBean");
            tvTitle.setText("满"+newBean.getAvailableamount()+"减"+newBean.getAmount()+"元代金券");
            tvTitle.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.GONE);
            tvSee.setText("前往查看");
        } else {
            // The coupon branch hides the title and shows the coupon block, with price, wording
            // and expiry taken from toBean.getData().
            rlAd.setBackgroundResource(R.drawable.bg_weekend);
            toBean = getArguments().getParcelable("adBean");
            tvPrice.setText(toBean.getData().getAmount());
            tvCoupon.setText("满"+toBean.getData().getAvailableamount()+"减"+toBean.getData().getAmount()+"元代金券");
            tvTitle.setVisibility(View.GONE);
            llCoupon.setVisibility(View.VISIBLE);
            tvSee.setText("立即领取");
            tvTime.setText("有效期至:"+toBean.getData().getEndtime());
        }
        return view;
    }

    /**
     * Reached only for tag "new", since it dereferences newBean. The coupon's amount and threshold
     * are echoed to the server. The dialog closes on both outcomes, so a failed claim does not
     * leave the popup open.
     */
    private void setReceiveNew() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getNewUserWelfare");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("amount", newBean.getAmount());
        map.put("availableamount", newBean.getAvailableamount());
        RxNet.request(ApiManager.getClient().setReceiveNewUserAd(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Uses the same setNoUpDate stamp as the cancel button, so claiming and declining
                // record the same kind of time.
                UserUtil.setNoUpDate(getActivity(), System.currentTimeMillis());
                RxToast.show("已领取到账户余额，请前往查看");
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
                dismiss();
            }
        });
    }

    /**
     * Uses the same endpoint as setReceiveNew with a different "m" value. Success stamps
     * setCouponPopTime, not setNoUpDate; failure stamps nothing but still closes.
     */
    private void setReceiveCoupon() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "receivePlatformCoupon");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("couponid", toBean.getDestid());
        map.put("type", toBean.getData().getType());
        RxNet.request(ApiManager.getClient().setReceiveNewUserAd(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                UserUtil.setCouponPopTime(getActivity(), System.currentTimeMillis());
                RxToast.show("领取成功");
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
                dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Stamps setNoUpDate for either offer type, including the coupon popup.
                UserUtil.setNoUpDate(getActivity(), System.currentTimeMillis());
                dismiss();
                break;
            case R.id.tv_see:
                // If checkLogin returns false, no request is sent and the popup stays open.
                if (UserUtil.checkLogin(getActivity())) {
                    if ("new".equals(tag)) {
                        setReceiveNew();
                    } else {
                        setReceiveCoupon();
                    }
                }
                break;
        }
    }
}
