/*
 * Logs in with phone and password. doLogin checks that both fields are non-empty, shows the
 * loading indicator, and sends "m" = "phoneLogin" with the phone, the password passed through
 * AuthCode.authCode, and the device token. On success, UserUtil.handleLoginResult receives the
 * returned user info before the screen closes. The "mode" extra changes only the title.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Log in with the phone number and password. Mode "2" follows a change of phone number.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Mode "2" sets the title asking for the new phone number; any other value, or none, gives the
     * plain login title.
     */
    public static Intent getStartIntent(Context context, String mode) {
        return new Intent(context, LoginActivity.class).putExtra("mode", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvTitle.setText("2".equals(getIntent().getStringExtra("mode")) ? "请用新手机号登录" : "登录");
    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void doLogin() {
        String phone = etPhone.getText().toString().trim();
        // Both fields are trimmed, so input of only spaces counts as empty and is rejected before
        // any request.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast("请输入手机号和密码");
            return;
        }
        // showLoading comes after validation, so both callbacks below call hideLoading to clear it
        // on either outcome.
        showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "phoneLogin");
        map.put("phone", phone);
        map.put("password", AuthCode.authCode(password));
        map.put("deviceToken", UserUtil.getDeviceToken(this));
        RxNet.request(ApiManager.getClient().doLogin(map), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                hideLoading();
                // handleLoginResult runs before finish, so whatever it records is done before the
                // screen that started login comes back.
                UserUtil.handleLoginResult(LoginActivity.this, data);
                showToast("登录成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }
}
