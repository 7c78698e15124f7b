/*
 * Lets the user suggest a game by entering its name and publisher. onViewClicked checks the two
 * fields in order, stops with a toast at the first empty one, and only then calls submitData.
 * submitData sends the user name and both texts with method userWantPlay. On success it shows a
 * toast and closes the screen; on failure it shows the server message and keeps the input.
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
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;

import java.util.Map;

public class GameSubmitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_gamename)
    EditText etGamename;
    @BindView(R.id.et_issuer)
    EditText etIssuer;

    /**
     * No extras are needed; the screen always opens with empty fields.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, GameSubmitActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_submit);
        ButterKnife.bind(this);
        tvTitle.setText("游戏提交");
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only zero-length text is rejected; the text is not trimmed, so a field of spaces
                // passes.
                if (TextUtils.isEmpty(etGamename.getText().toString())) {
                    showToast("游戏名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etIssuer.getText().toString())) {
                    showToast("发行方不能为空");
                } else {
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "userWantPlay");
        map.put("username", UserUtil.getUserName(this));
        // The fields are read again when the request is built, so they hold the same text that was
        // just checked.
        map.put("gamename", etGamename.getText().toString());
        map.put("publisher", etIssuer.getText().toString());
        RxNet.request(ApiManager.getClient().getData(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("提交成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
