/*
 * Asks the user for a password and hands it to the hosting activity. newInstance stores the title,
 * message and type in the arguments. onCreateView shows the title and hides the cancel button and
 * divider, so confirm is the only button, and takes the activity as the OnPwdListener. Confirming
 * with text passes it to that listener and dismisses the dialog; empty input shows a toast and
 * leaves the dialog open.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.view.RxToast;

/**
 * 密码输入弹窗
 */

public class EditTextDialog extends BaseCommonDialogFmt {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.btn_sure)
    Button btnSure;
    String title;
    String message;
    String type;
    @BindView(R.id.et_content)
    EditText etContent;

    private String content;
    OnPwdListener onPwdListener;

    public static EditTextDialog newInstance(String title, String msg,String type) {
        EditTextDialog dialog = new EditTextDialog();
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
        View view = inflater.inflate(R.layout.dialog_common_edittext, container);
        unbinder = ButterKnife.bind(this, view);

        title = getArguments().getString("title");
        message = getArguments().getString("msg");
        type = getArguments().getString("type");

        tvTitle.setText(title);

        btnCancel.setVisibility(View.GONE);
        tvLine.setVisibility(View.GONE);

        // The host activity must implement OnPwdListener; otherwise this cast throws
        // ClassCastException when the view is created.
        onPwdListener = (OnPwdListener) getActivity();
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is blanked while the field has focus and restored when focus leaves.
                // Nothing sets it before the first focus change, so any starting hint comes from
                // the layout.
                if (hasFocus) {
                    etContent.setHint("");
                } else {
                    etContent.setHint("请输入密码");
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        content = etContent.getText().toString();
        // Only emptiness is checked: a single space counts as a password and is passed on
        // unchanged.
        if (TextUtils.isEmpty(content)) {
            RxToast.show("密码不能为空");
            return;
        }
        //设置监听回调给Activity
        onPwdListener.onPwdListener(content);
        dismiss();
    }

    /**
     * Callback the host activity implements to receive the entered text when confirm is tapped.
     */
    public interface OnPwdListener {
        void onPwdListener(String pwd);
    }
}
