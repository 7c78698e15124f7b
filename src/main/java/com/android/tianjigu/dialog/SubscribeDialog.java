/*
 * Asks the user to confirm a game subscription and pick reminder options. initView reads the
 * title, game code, game name and start time from the arguments, preselects all three reminder
 * icons and parses the start time for the calendar. Each onResume sends the isBindGzh request and,
 * depending on the answer, shows either the WeChat icon or a bind link. Confirm requires the
 * WeChat option and may request a permission whose grant adds a calendar event through
 * permissionListener. It then closes the dialog and calls back into the hosting
 * GameDetailActivity.
 */
package com.android.tianjigu.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.BindWeChatActivity;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.utils.CalendarReminderUtils;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Map;

public class SubscribeDialog extends BottomDialogFmt {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bindwechat)
    TextView tvBindwechat;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_rili)
    ImageView ivRili;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    private String title;
    private String gameCode;
    private String gamename;
    private String startTime;
    private long time;
    private Activity activity;

    public static SubscribeDialog newInstance(String title, String gameCode, String gamename, String startTime) {
        SubscribeDialog dialog = new SubscribeDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("gameCode", gameCode);
        args.putString("gamename", gamename);
        args.putString("startTime", startTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the content view exists, so it comes before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_subscribe, container);
        // Binding must come first, because initView writes to the bound views, which are null
        // until this call.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        title = getArguments().getString("title");
        gameCode = getArguments().getString("gameCode");
        gamename = getArguments().getString("gamename");
        startTime = getArguments().getString("startTime");
        tvTitle.setText(title);
        ivWechat.setSelected(true);
        ivRili.setSelected(true);
        ivDownload.setSelected(true);
        // Parsed once here and kept for permissionListener; the format rules belong to
        // StringUtil.getLongTime.
        time = StringUtil.getLongTime(startTime);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the bind state is rechecked each time the dialog returns to the
        // front.
        super.onResume();
        //判断当前用户是否已绑定公众号
        isFollowData();
    }

    @OnClick({R.id.tv_bindwechat, R.id.iv_wechat, R.id.iv_rili, R.id.iv_download, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bindwechat:
                startActivity(BindWeChatActivity.getStartIntent(getActivity()));
                dismiss();
                break;
            case R.id.tv_confirm:
                // When the title already shows the success text, confirm only closes the dialog.
                // It skips the reminder setup and the host callback.
                if ("已成功预约游戏".equals(tvTitle.getText().toString())) {
                    dismiss();
                    return;
                }
                // ivWechat is judged by its selected state, not its visibility. When isFollowData
                // hides it, the option still counts as chosen unless the user deselected it
                // earlier.
                if (!ivWechat.isSelected()) {
                    RxToast.show("请选择提醒方式");
                    return;
                }
                // The calendar event is added only once the permission is granted, through
                // permissionListener, with the activity kept here: that may be after the dialog is gone.
                if (ivRili.isSelected()) {
                    activity = getActivity();
                    PermissUtil.requestContacts(activity, permissionListener);
                }
                // The host must be a GameDetailActivity, or the cast on the next line throws
                // ClassCastException.
                dismiss();
                ((GameDetailActivity) getActivity()).getSubscribeData();
                break;
            case R.id.iv_wechat:
                // Each icon only flips its own selected state; none of these cases sends a
                // request.
                if (ivWechat.isSelected()) {
                    ivWechat.setSelected(false);
                } else {
                    ivWechat.setSelected(true);
                }
                break;
            case R.id.iv_rili:
                if (ivRili.isSelected()) {
                    ivRili.setSelected(false);
                } else {
                    ivRili.setSelected(true);
                }
                break;
            case R.id.iv_download:
                if (ivDownload.isSelected()) {
                    ivDownload.setSelected(false);
                } else {
                    ivDownload.setSelected(true);
                }
                break;
        }
    }

    /**
     * Sends m=isBindGzh with the username. The answer "1" shows the WeChat icon and hides the
     * link. Any other answer hides the icon and shows the link with new text. A failure only shows
     * the returned message.
     */
    private void isFollowData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "isBindGzh");
        map.put("username", UserUtil.getUserName(getActivity()));
        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The dialog may have been closed while the request ran.
                if (!isAdded()) {
                    return;
                }
                if ("1".equals(data)) {
                    ivWechat.setVisibility(View.VISIBLE);
                    tvBindwechat.setVisibility(View.GONE);
                } else {
                    tvBindwechat.setText("去关注");
                    ivWechat.setVisibility(View.GONE);
                    tvBindwechat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs after the permission request made on confirm, so it relies on the saved activity and on
     * the time and gamename set in initView. A denied request adds nothing and shows nothing.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Log.e("eeeeeeeee", "rili");
            CalendarReminderUtils.addCalendarEvent(activity, "云栖坊游戏预约提醒", gamename + "游戏的提醒", time, 1);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

        }
    };
}
