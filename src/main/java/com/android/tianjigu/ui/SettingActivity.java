/*
 * A menu with two rows that open other screens and a logout button. Logout calls
 * UserUtil.handleQuitResult, brings MainActivity forward with its exit flag set, and closes
 * settings.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Settings: account security, about us, and logging out.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
    }

    @OnClick({R.id.iv_back, R.id.tv_security, R.id.tv_about, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_security:
                startActivity(AccountSecurityActivity.getStartIntent(this));
                break;
            case R.id.tv_about:
                startActivity(AboutUsActivity.getStartIntent(this));
                break;
            case R.id.btn_logout:
                // Runs before MainActivity is brought up, so whatever it changes is in place when
                // MainActivity reads TAG_EXIT.
                UserUtil.handleQuitResult(this);
                // CLEAR_TOP removes every activity above an existing MainActivity. SINGLE_TOP then
                // delivers this intent to that instance instead of creating a new one, carrying
                // TAG_EXIT as true.
                startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.TAG_EXIT, true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Finishing removes settings from the stack even when no MainActivity was below
                // it.
                finish();
                break;
        }
    }
}
