/*
 * Checks that the first entry has exactly six characters and that both entries match. It then
 * sends the password, passed through AuthCode.authCode, under setPayPassword. After a success code
 * the encoded value is also stored locally with UserUtil.setPay_password, and the screen closes.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.PasswordEditText;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Sets the six-digit trade password, typed twice; it is sent through AuthCode.
 */
public class DealPwdActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password)
    PasswordEditText etPassword;
    @BindView(R.id.et_password_again)
    PasswordEditText etPasswordAgain;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DealPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pwd);
        ButterKnife.bind(this);
        tvTitle.setText("交易密码");
    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                setPassword();
                break;
        }
    }

    private void setPassword() {
        String password = etPassword.getText().toString();
        // Only the length is checked here; whether the characters are digits depends on what
        // PasswordEditText accepts. For example "12345" is refused, while "123456" goes on to the
        // match check.
        if (password.length() != 6) {
            showToast("请输入6位数字交易密码");
            return;
        }
        // The second entry is compared as typed and needs no length check of its own: if its
        // length differs, equals fails and the mismatch toast shows.
        if (!password.equals(etPasswordAgain.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "setPayPassword");
        map.put("username", UserUtil.getUserName(this));
        map.put("paypwd", AuthCode.authCode(password));
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // Stored only after the server accepts the password, so a failed request leaves
                // the earlier local value in place.
                UserUtil.setPay_password(DealPwdActivity.this, AuthCode.authCode(etPassword.getText().toString()));
                showToast("设置成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
