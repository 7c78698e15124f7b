/*
 * First step of changing the phone number, which proves the user holds the current number. The
 * stored mobile is shown, the code button asks the server to send a verification code, and submit
 * sends the number, the code and the user name. Only on success does the screen open
 * ModifytelActivity and close itself. A 60-second CountDownTimer, created in onCreate and started
 * only after a code is sent, keeps the code button disabled while it runs.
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

public class ModifyOldtelActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled with the stored mobile in onCreate; getCode and binding read the number back from it.
     */
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Created once in initView; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private String code;
    private String phone;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ModifyOldtelActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_oldtel);
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
        etPhone.setText(UserUtil.getMobile(this));
        initView();
    }

    private void initView() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setTextColor(getResources().getColor(R.color.colorFF5));
                // Shows whole seconds left, truncated: 45300 ms remaining shows "45 秒".
                tvCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button once the 60 s have run out, so a new code can be
                // requested.
                tvCode.setText("重新获取");
                tvCode.setEnabled(true);
                tvCode.setTextColor(getResources().getColor(R.color.colorBlack18));
            }
        };
    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                // Ignores a second tap that ViewUtil reports as too quick, so that one tap sends
                // one request.
                if (ViewUtil.isFastDoubleClick()) return;
                getCode();
                break;
            case R.id.btn_cancel:
                finish();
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
        // Only the length is checked: any 11-character text passes, while 10 or 12 characters are
        // refused.
        if (s.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Disabled before the request so it cannot be sent twice. onFailure re-enables it; after
        // onSuccess the timer takes over.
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
        // Sends the current phone, the typed code and the user name to the verifyMobileCode
        // action.
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "verifyMobileCode");
        map.put("phone", phone);
        map.put("code", code);
        map.put("username", UserUtil.getUserName(this));
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The next step opens only after the server accepts the code. This screen then
                // closes, so Back does not return to it.
                startActivity(ModifytelActivity.getStartIntent(ModifyOldtelActivity.this));
                finish();
            }
            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the views after the screen is gone.
        countDownTimer.cancel();
    }
}
