/*
 * Drives phone-number registration: the user asks for an SMS code, and a 60-second countdown then
 * keeps the code button locked until a new code may be requested. register() reads the form,
 * checks each field in turn, encodes the password with AuthCode and posts the request; on success
 * the returned user info goes to UserUtil.handleLoginResult and the screen closes. codePhone is
 * set only after a code request succeeds, and register() refuses to proceed without it. The timer
 * built in initView is started by getCode and cancelled in onDestroy.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ValidatorUtil;
import com.android.tianjigu.utils.ViewUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class RegisterActivity extends BaseActivity {


    /**
     * Callers start this screen with this intent; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_tel)
    EditText etTel;

    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.cb_yan)
    CheckBox cbYan;
    @BindView(R.id.cb_yan_again)
    CheckBox cbYanAgain;

    /**
     * Stays null until a code request succeeds, so register() stops with a prompt to fetch a code
     * until then.
     */
    private String codePhone;

    /**
     * These fields hold the values register() last read from the form.
     */
    private String account;

    private String password;

    private String passwordAgain;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvTitle.setText("注册");
        initView();
    }

    private void initView() {
        // Counts down 60 s in 1 s ticks and shows whole seconds left, e.g. 59500 ms remaining
        // shows "59 秒". onFinish re-enables the button with its normal colour. The timer is built
        // once here, so initView must run before getCode can start it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setTextColor(getResources().getColor(R.color.colorFF5));
                tvCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                tvCode.setText("重新获取");
                tvCode.setEnabled(true);
                tvCode.setTextColor(getResources().getColor(R.color.colorBlack18));
            }
        };
        // Checking the box shows the password as plain text; unchecking restores the masked text
        // password type.
        cbYan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //定义光标位置
                etPassword.setSelection(etPassword.getText().length());
            }
        });
        cbYanAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keeps the caret at the end of the text after the input type changes, as in the
                // first toggle.
                etPasswordAgain.setSelection(etPasswordAgain.getText().length());
            }
        });
    }

    @OnClick({R.id.tv_code, R.id.btn_register, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Taps that ViewUtil reports as a fast double click are ignored, so a burst of
                // taps sends only one code request.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getCode() {
        String tel = etTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            RxToast.show("请输入手机号");
            return;
        }
        // Only the length is checked here, so exactly 11 characters are required.
        if (tel.length() != 11) {
            RxToast.show("请输入正确的手机号");
            return;
        }
        // Disabled before the request so it can't fire again while the request is pending.
        // onFailure turns it back on, and on success the countdown keeps it off until onFinish.
        tvCode.setEnabled(false);
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getYzm");
        map.put("phone", tel);
        RxNet.request(ApiManager.getClient().getVolidateCode(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show("验证码发送成功");
                // The server checks the code itself; the phone it was sent to is kept.
                codePhone = tel;
                countDownTimer.start();
            }

            @Override
            public void onFailure(String msg) {
                tvCode.setEnabled(true);
                RxToast.show(msg);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failing field with a toast. Both entries
     * must pass the same password rule before they are compared, so a mismatch is reported only
     * when each entry is valid on its own.
     */
    private void register() {
        account = etTel.getText().toString();
        String code = etCode.getText().toString();
        password = etPassword.getText().toString();
        passwordAgain = etPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(codePhone)) {
            RxToast.show("请获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            RxToast.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if (!ValidatorUtil.validatePassword(password)) {
            showToast("请输入6到12位数字字母组合");
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            showToast("请输入密码");
            return;
        }
        if (!ValidatorUtil.validatePassword(passwordAgain)) {
            showToast("请输入6到12位数字字母组合");
            return;
        }
        if (!password.equals(passwordAgain)) {
            showToast("两次输入密码不一致");
            return;
        }
        // Loading shows only after every check passes, and each callback hides it again.
        showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "phoneRegister");
        map.put("phone", account);
        map.put("sms", code);
        map.put("agent", AppConstants.Agent);
        // The password is sent in the form returned by AuthCode.authCode, not as typed.
        map.put("password", AuthCode.authCode(password));
        map.put("deviceToken", UserUtil.getDeviceToken(this));
        // Registration goes through the doLogin call with m set to phoneRegister. The resulting
        // UserInfoBean is handled like a login result before the screen closes.
        RxNet.request(ApiManager.getClient().doLogin(map), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                hideLoading();
                UserUtil.handleLoginResult(RegisterActivity.this, data);
                showToast("注册成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks don't update views after the activity is destroyed.
        countDownTimer.cancel();
    }
}
