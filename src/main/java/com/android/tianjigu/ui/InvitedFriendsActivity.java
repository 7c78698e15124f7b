/*
 * Shows a screen that sets its title text and closes when the back view is tapped; it makes no
 * requests and reads nothing from its intent.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;

public class InvitedFriendsActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, InvitedFriendsActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_friends);

        ButterKnife.bind(this);

        tvTitle.setText("下载注册领好礼");

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler, so the switch has that single case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
