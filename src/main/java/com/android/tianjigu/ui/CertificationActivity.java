/*
 * Collects a real name and an ID number and sends them with the username under appRealName. On a
 * success code it records status "1" locally through UserUtil, then closes. The only check before
 * sending is that neither field is empty; no format is checked here.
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
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Real-name verification: the name and ID number are sent, and the verified status is kept.
 */
public class CertificationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CertificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            showToast("请输入姓名和身份证号");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "appRealName");
        map.put("username", UserUtil.getUserName(this));
        map.put("realname", name);
        map.put("idcard", idcard);
        // requestNoBody is used because only the reply code matters here. The message it passes to
        // onSuccess is ignored in favor of a fixed toast.
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // Written before finish so any reader of UserUtil's real-name status sees the new
                // value. CertificationStatusActivity also re-queries the server in its onResume
                // when the user returns to it.
                UserUtil.setRealnameStatus(CertificationActivity.this, "1");
                showToast("认证成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open with the fields as typed, so the user can
                // correct them and submit again.
                showToast(msg);
            }
        });
    }
}
