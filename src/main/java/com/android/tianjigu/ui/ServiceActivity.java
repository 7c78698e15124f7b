/*
 * A title bar with two ways to get help: the FAQ list in ProblemActivity, or a customer-service
 * link opened outside the app. Each is started on its own click.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Customer service: the FAQ, or a chat with an agent on WeChat.
 */
public class ServiceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        tvTitle.setText("客服中心");
    }

    @OnClick({R.id.iv_back, R.id.tv_problem, R.id.tv_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_problem:
                startActivity(ProblemActivity.getStartIntent(this));
                break;
            case R.id.tv_online:
                // ACTION_VIEW hands the link to whichever app the system resolves for it, such as
                // a browser or WeChat. If none resolves, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"));
                startActivity(intent);
                break;
        }
    }
}
