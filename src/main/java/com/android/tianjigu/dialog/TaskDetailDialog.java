/*
 * Shows the details of one game task in a full-width popup. newInstance stores the icon URL and
 * task id. onCreateView binds the views, reads both values and immediately requests the task from
 * the server, and a successful reply fills the icon, the game name and four text lines. onStart
 * sizes the window and clears its background each time the dialog starts. The class extends the
 * framework android.app.DialogFragment, not the androidx one.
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
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class TaskDetailDialog extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_gamename)
    TextView tvGamename;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    private String taskid;
    private String gameicon;

    public static TaskDetailDialog newInstance(String gameicon, String taskid) {
        TaskDetailDialog dialog = new TaskDetailDialog();
        Bundle args = new Bundle();
        args.putString("gameicon", gameicon);
        args.putString("taskid", taskid);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog and getWindow may return null, and the sizing is skipped in that case. The
        // width comes from the activity's display metrics, so a 1080-pixel-wide screen gives a
        // 1080-pixel-wide window. The transparent drawable replaces the window's default
        // background.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_task_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        taskid = getArguments().getString("taskid");
        gameicon = getArguments().getString("gameicon");
        // The request starts before the view is returned, but the views are already bound. If the
        // request fails, the icon is never loaded.
        getData();
        return view;
    }

    private void getData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("taskid", taskid);
        RxNet.request(ApiManager.getClient().getGameTaskData(map), new RxNetCallBack<GameTaskBean>() {
            @Override
            public void onSuccess(GameTaskBean data) {
                // The dialog may have been closed while the request ran.
                if (!isAdded()) {
                    return;
                }
                // The icon URL comes from the arguments, not from the reply.
                ImageUtil.loadNetPic(getActivity(), gameicon, ivIcon);
                tvGamename.setText(data.getGamename());
                tvTitle1.setText(data.getServer());
                // Level and amount are placed into fixed text: level 30 reads 在该大区等级达到 30级及以上, and
                // amount 10 reads 充值券10元.
                tvTitle2.setText("在该大区等级达到 " + data.getLevel() + "级及以上");
                tvTitle3.setText("充值券" + data.getAmount() + "元");
                tvTitle4.setText(data.getStarttime());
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

    @OnClick(R.id.iv_cancel)
    public void onViewClicked(View view) {
        // The annotation binds only iv_cancel to this method, and a tap on it just closes the
        // dialog.
        if (view.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }
}
