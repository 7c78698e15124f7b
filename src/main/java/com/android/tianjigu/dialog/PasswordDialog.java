/*
 * Collects a six-digit trade password through a custom DigitKeyboard instead of the system
 * keyboard. Key taps append digits to the field and delete removes the last one. Sure checks the
 * length and passes the string to the host activity, which must implement OnPwdListener; cancel
 * notifies the host as well. The dialog is not cancelable, so it closes only through these two
 * buttons.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;
import com.android.tianjigu.view.DigitKeyboard;
import com.android.tianjigu.view.PasswordEditText;
import com.android.tianjigu.view.RxToast;

/**
 * 密码弹窗
 */

public class PasswordDialog extends BaseCommonDialogFmt implements PasswordEditText.PasswordFullListener, DigitKeyboard.DigitKeyboardClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    Unbinder unbinder;
    @BindView(R.id.et_password)
    PasswordEditText pwdEdit;
    @BindView(R.id.custom_key_board)
    DigitKeyboard keyboard;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * Taken from the host activity in onCreateView; the cast fails with a ClassCastException if
     * the activity does not implement OnPwdListener.
     */
    OnPwdListener onPwdListener;
    String message;

    public static PasswordDialog newInstance(String msg) {
        PasswordDialog dialog = new PasswordDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_password, container);
        unbinder = ButterKnife.bind(this, view);
        message = getArguments().getString("msg");
        tvTitle.setText(message);
        tvLine.setVisibility(View.GONE);
        onPwdListener = (OnPwdListener) getActivity();
        // Back presses and taps outside are ignored, so the host always gets one of the two
        // callbacks.
        setCancelable(false);
        keyboard.setOnDigitKeyboardClickListener(this);
        pwdEdit.setOnPasswordFullListener(this);
        pwdEdit.setEnabled(true);
        // 不获取焦点，不弹出系统键盘，改用自定义数字键盘
        pwdEdit.setFocusable(false);
        pwdEdit.setFocusableInTouchMode(false);

        pwdEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboard.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onPwdListener.onPwdCancelListener();
                dismiss();
                break;
            case R.id.btn_sure:
                // An empty entry and any length other than 6 are rejected with a toast, and the
                // dialog stays open. For example "12345" is rejected, while "123456" reaches the
                // host and closes the dialog.
                String pwd = pwdEdit.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    RxToast.show("交易密码不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(pwd) && pwd.length() != 6) {
                    RxToast.show("请输入正确交易密码");
                    return;
                }
                onPwdListener.onPwdListener(pwdEdit.getText().toString());
                dismiss();
                break;
        }
    }

    @Override
    public void click(String number) {
        // Each digit key press appends its digit to the field.
        pwdEdit.addPassword(number);
    }

    @Override
    public void delete() {
        pwdEdit.deleteLastPassword();
    }

    /**
     * Both field callbacks do nothing, so filling all six digits does not submit by itself; only
     * the sure button does.
     */
    @Override
    public void passwordChanged(String password) {

    }

    @Override
    public void passwordFull(String password) {

    }

    /**
     * The host activity implements this to receive the entered password or the cancellation.
     */
    public interface OnPwdListener {
        void onPwdListener(String pwd);

        void onPwdCancelListener();
    }
}
