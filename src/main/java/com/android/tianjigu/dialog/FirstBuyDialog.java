/*
 * Shows a one-button message dialog whose action depends on a type code. newInstance stores the
 * title, message and type. onCreateView shows the title and message, hides the cancel button and
 * divider, and labels the button by type. On tap, type "1" notifies the host, copies the message
 * to the clipboard and shows a toast; "2" opens the trade-password screen; "3" opens account
 * security. Every type then dismisses the dialog.
 */
package com.android.tianjigu.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.ui.AccountSecurityActivity;
import com.android.tianjigu.ui.DealPwdActivity;
import com.android.tianjigu.view.RxToast;

/**
 * 首次购买弹窗
 * 1、复制内容
 * 2、设置交易密码
 * 3、账户安全
 */

public class FirstBuyDialog extends BaseCommonDialogFmt {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.btn_sure)
    Button btnSure;
    String title;
    String message;
    String type;

    OnCopyListener onCopyListener;
    private ClipboardManager mClipboardManager;

    public static FirstBuyDialog newInstance(String title, String msg,String type) {
        FirstBuyDialog dialog = new FirstBuyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除自定义弹出框默认标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common, container);
        unbinder = ButterKnife.bind(this, view);

        title = getArguments().getString("title");
        message = getArguments().getString("msg");
        type = getArguments().getString("type");

        tvTitle.setText(title);
        tvMessage.setText(message);

        btnCancel.setVisibility(View.GONE);
        tvLine.setVisibility(View.GONE);

        // The button label follows the type: "1" is copy, "2" is set trade password, and anything
        // else, "3" included, gets the generic confirm label. Only type "1" needs the host to
        // implement OnCopyListener; for "1" a host without it throws ClassCastException here.
        if ("1".equals(type)) {
            onCopyListener = (OnCopyListener) getActivity();
            btnSure.setText("复制");
        } else if ("2".equals(type)) {
            btnSure.setText("设置交易密码");
        }else{
            btnSure.setText("确定");
        }

        // Fetched for every type, though only the copy action writes to it.
        mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        if ("1".equals(type)) {
            //复制
            //设置监听回调给Activity
            onCopyListener.onCopyListener();
            // The copied text is the message argument, the same text the dialog displays.
            ClipData mClipData = ClipData.newPlainText("message", message);
            // 将ClipData内容放到系统剪贴板里。
            mClipboardManager.setPrimaryClip(mClipData);
            RxToast.show("复制成功！");
        } else if ("2".equals(type)) {
            //设置交易密码
            startActivity(DealPwdActivity.getStartIntent(getActivity()));
        } else if ("3".equals(type)) {
            startActivity(AccountSecurityActivity.getStartIntent(getActivity()));
        }
        // Reached for every type, including unknown ones, where the tap only closes the dialog.
        dismiss();
    }

    /**
     * Callback the host implements for type "1". It carries no data, since the copied text is the
     * message passed to newInstance.
     */
    public interface OnCopyListener {
        void onCopyListener();
    }
}
