/*
 * One edit screen serves three jobs, chosen by the "type" extra: "1" changes the nickname, "2" the
 * signature, and any other value adds a secondary account. The Save button sends type "3" to
 * addTrumpet and every other type to submit. Adding an account may take a second step: when the
 * server answers with code 201, a password dialog opens. Its callback onPwdListener passes the
 * typed password to addTrumpetPwd, which reuses the account name that addTrumpet left in the
 * content field. The screen closes after any successful request.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.android.tianjigu.dialog.EditTextDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.net.RxNetCallBackForCode;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ValidatorUtil;
import com.android.tianjigu.view.RxToast;

import java.util.Map;

public class ModifyInformActivity extends BaseActivity implements EditTextDialog.OnPwdListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Set once in onCreate; it decides both the title shown and which request Save sends.
     */
    private String type;
    /**
     * Last text read from the input field. addTrumpetPwd depends on it still holding the account
     * name entered before the 201 reply.
     */
    private String content;

    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, ModifyInformActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_inform);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tvTitle.setText("更改昵称");
            tvTips.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            tvTitle.setText("更改签名");
            tvTips.setVisibility(View.GONE);
        } else {
            tvTitle.setText("添加小号");
            etContent.setHint("请输入6到12位纯数字或数字与字母组合");
            tvTips.setVisibility(View.GONE);
        }
        tvText.setText("保存");
        initView();
    }

    private void initView() {

    }
    @OnClick({R.id.iv_back, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                // Only exactly "3" takes the add-account path; every other type goes to submit.
                if ("3".equals(type)) {
                    addTrumpet();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "userSetup");
        map.put("userCode", UserUtil.getUserName(this));
        // Type "1" sends the text as userName; any other type sends it as signName.
        if ("1".equals(type)) {
            map.put("userName", content);
        } else {
            map.put("signName", content);
        }
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast(data);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void addTrumpet() {
        content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("小号不能为空");
            return;
        }
        // Length is checked first: "12345" (5 characters) or any 13-character entry stops here,
        // before the character check.
        if (content.length() < 6 || content.length() > 12) {
            showToast("请输入6到12位纯数字或数字与字母组合");
            return;
        }
        // An entry is rejected only when both checks fail. "123456" passes as all digits, while
        // "abc123" must pass ValidatorUtil.validatePassword.
        if (!StringUtil.isAllNumber(content) && !ValidatorUtil.validatePassword(content)){
            showToast("请输入纯数字或数字与字母组合");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "insertSmallAccount");
        // The new account name goes as username, while mobile, password and agent come from the
        // stored user.
        map.put("username", content);
        map.put("mobile", UserUtil.getMobile(this));
        map.put("password", UserUtil.getPassword(this));
        map.put("agent", UserUtil.getAgentname(this));
        RxNet.requestForCode(ApiManager.getClient().getVolidateCode(map), new RxNetCallBackForCode<String>() {
            @Override
            public void onSuccess(String data) {
                showToast(data);
                finish();
            }

            @Override
            public void onFailure(String code,String msg) {
                // 201: the account needs its password confirmed before binding
                if ("201".equals(code)){
                    EditTextDialog.newInstance("提示", "", "1").show(getFragmentManager(), "buy");
                }else {
                    showToast(msg);
                }
            }
        });
    }
    /**
     * Sends the dialog's password, transformed by AuthCode.authCode, together with the account
     * name from the content field as majoruser.
     */
    private void addTrumpetPwd(String password) {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "bindPhoneCy");
        map.put("password", AuthCode.authCode(password));
        map.put("mobile", UserUtil.getMobile(this));
        map.put("majoruser", content);
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                RxToast.show(data);
                finish();
            }
            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });
    }
    @Override
    public void onPwdListener(String content) {
        addTrumpetPwd(content);
    }
}
