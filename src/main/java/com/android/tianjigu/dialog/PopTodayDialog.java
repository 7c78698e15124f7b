/*
 * Takes a type string and a TodayPopupBean in its arguments. onCreateView copies them into fields,
 * loads the bean's picture and wires the picture and close buttons; onStart then records the
 * current time through the UserUtil setter for that type. A tap first requires a logged-in user.
 * For game and activity it opens a detail screen and closes; for coupon it sends a
 * receivePlatformCoupon request and closes once the reply arrives, whether it succeeds or fails.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.TodayPopupBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.ActivityDetailActivity;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

/**
 * Today's picture pop-up on the home page: a game ("game"), a platform coupon ("coupon") or an
 * activity ("activity"). Showing it records the time for its type, so it shows at most once a
 * day; a tap opens the game or the activity, or claims the coupon.
 */
public class PopTodayDialog extends BaseCommonDialogFmt {
    /**
     * Filled from the arguments in onCreateView, which the platform calls before onStart reads
     * this field.
     */
    private String type;
    private TodayPopupBean bean;

    public static PopTodayDialog newInstance(String type, TodayPopupBean bean) {
        PopTodayDialog dialog = new PopTodayDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        long now = System.currentTimeMillis();
        if ("game".equals(type)) {
            UserUtil.setGamePopTime(getActivity(), now);
        } else if ("coupon".equals(type)) {
            UserUtil.setCouponPopTime(getActivity(), now);
        } else {
            UserUtil.setActivityPopTime(getActivity(), now);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pop_today, container, false);
        type = getArguments().getString("type");
        bean = getArguments().getParcelable("bean");
        ImageView ivPicture = view.findViewById(R.id.iv_picture);
        ImageUtil.loadNetPic(getActivity(), bean.getPicture(), ivPicture, R.drawable.ic_defalut_banner);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns false, the tap does nothing more and the dialog stays
                // open.
                if (!UserUtil.checkLogin(getActivity())) {
                    return;
                }
                if ("game".equals(type)) {
                    startActivity(GameDetailActivity.getStartIntent(getActivity(), "", bean.getGamecode()));
                    dismiss();
                } else if ("coupon".equals(type)) {
                    // Not dismissed here: receiveCoupon closes the dialog from its callbacks, so
                    // the dialog stays up while the request runs.
                    receiveCoupon();
                } else {
                    // The activity's name and creation time come from the bean's nested data, so
                    // getData() must not be null for an activity pop-up.
                    startActivity(ActivityDetailActivity.getStartIntent(getActivity(), bean.getData().getActivity_name(),
                            bean.getData().getCreate_time(), bean.getDestid()));
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Builds the form map with the method receivePlatformCoupon, the user name, the coupon id
     * taken from destid and the type from the nested data, and sends it through
     * setReceiveNewUserAd. Both outcomes show a toast and then close the dialog.
     */
    private void receiveCoupon() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "receivePlatformCoupon");
        map.put("username", UserUtil.getUserName(getActivity()));
        map.put("couponid", bean.getDestid());
        map.put("type", bean.getData().getType());
        RxNet.request(ApiManager.getClient().setReceiveNewUserAd(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show("领取成功");
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the toast shows the server's message, not a fixed text.
                RxToast.show(msg);
                dismiss();
            }
        });
    }
}
