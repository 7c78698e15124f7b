/*
 * Second step of changing the phone number: the user types a new number, requests a code for it
 * and submits both. The request also sends the old number from UserUtil and the user name to the
 * changeMobile action. On success the screen closes and LoginActivity opens with "2". On failure
 * the screen shows the message and closes as well, so a rejected code also takes the user out of
 * this screen. The code button follows the same 60-second countdown, started only after a code is
 * sent.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ViewUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class ModifytelActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Here an EditText, because the new number is typed by the user.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private CountDownTimer countDownTimer;
    private String code;
    private String phone;


    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ModifytelActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingmobile);
        ButterKnife.bind(this);
        tvTitle.setText("新手机号验证");
        initView();
    }

    private void initView() {
        // Created in onCreate, before any click can start it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setTextColor(getResources().getColor(R.color.colorFF5));
                // For example, 30900 ms remaining shows "30 秒", since integer division drops the
                // fraction.
                tvCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                tvCode.setText("重新获取");
                tvCode.setEnabled(true);
                tvCode.setTextColor(getResources().getColor(R.color.colorBlack18));
            }
        };
    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                // Guards against a double tap sending two code requests.
                if (ViewUtil.isFastDoubleClick()) return;
                getCode();
                break;
            case R.id.btn_submit:
                binding();
                break;
        }
    }

    private void getCode() {
        String s = etPhone.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入手机号");
            return;
        }
        // Exactly 11 characters are required; the characters themselves are not checked.
        if (s.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Stays disabled until the request fails or the countdown finishes.
        tvCode.setEnabled(false);
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getYzm");
        map.put("phone", s);
        showLoading();
        RxNet.request(ApiManager.getClient().getVolidateCode(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                showToast("验证码发送成功");
                countDownTimer.start();
            }

            @Override
            public void onFailure(String msg) {
                tvCode.setEnabled(true);
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void binding() {

        phone = etPhone.getText().toString();
        code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            RxToast.show("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "changeMobile");
        map.put("phone", phone);
        map.put("code", code);
        // The old number comes from the stored user, not from this screen.
        map.put("oldphone", UserUtil.getMobile(this));
        map.put("username", UserUtil.getUserName(this));
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show("修改成功");
                // finish() only schedules the close, so the startActivity below still runs.
                finish();
                startActivity(LoginActivity.getStartIntent(ModifytelActivity.this, "2"));
            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
                // Any failure, including a wrong code, also closes the screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that no tick or finish callback updates the views of a destroyed
        // screen.
        countDownTimer.cancel();
    }
}
