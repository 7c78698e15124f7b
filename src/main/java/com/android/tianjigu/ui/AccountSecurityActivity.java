/*
 * Hub screen for account settings. It shows the user's phone number, passed through
 * ValidatorUtil.settingphone, and sends each tapped row to its own screen: phone change, trade
 * password, real-name status or WeChat binding.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ValidatorUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Account security: the bound phone, the trade password, real-name verification and WeChat.
 */
public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AccountSecurityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // ButterKnife.bind must run after setContentView because it looks the bound views up in
        // the layout just set. Before it, tvTitle and tvPhone are still null.
        ButterKnife.bind(this);
        tvTitle.setText("账号安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set in onResume rather than onCreate so the number is read again from UserUtil
        // each time the screen returns to the front, for example after the phone change flow.
        tvPhone.setText("手机号：" + ValidatorUtil.settingphone(UserUtil.getMobile(this)));
    }

    /**
     * The phone row opens ModifytelTipsActivity, not a change form. Back only finishes, leaving
     * the previous screen as it was.
     */
    @OnClick({R.id.iv_back, R.id.tv_phone, R.id.tv_deal_pwd, R.id.tv_certification, R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                startActivity(ModifytelTipsActivity.getStartIntent(this));
                break;
            case R.id.tv_deal_pwd:
                startActivity(DealPwdActivity.getStartIntent(this));
                break;
            case R.id.tv_certification:
                startActivity(CertificationStatusActivity.getStartIntent(this));
                break;
            case R.id.tv_wechat:
                startActivity(BindWeChatActivity.getStartIntent(this));
                break;
        }
    }
}
