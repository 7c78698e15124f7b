/*
 * Queries the user's WeChat binding on each resume. It switches between a bound label with the
 * nickname and an unbound label with a bind button. Tapping bind hands off to
 * WxShareAndLoginUtils.wxBinging. Nothing here listens for its result, so a new binding shows only
 * when onResume queries again.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.BindWechatBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.WxShareAndLoginUtils;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Whether a WeChat account is bound, and binding one through WeChat's sign-in.
 */
public class BindWeChatActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_bind)
    TextView btnBind;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BindWeChatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        ButterKnife.bind(this);
        tvTitle.setText("绑定微信");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "queryWechatStatus");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getWechatStatus(map), new RxNetCallBack<BindWechatBean>() {
            @Override
            public void onSuccess(BindWechatBean data) {
                // Only the exact string "1" in isBanding counts as bound. Null, "0" or any other
                // value shows the unbound label and the bind button.
                boolean bound = "1".equals(data.getIsBanding());
                tvStatus.setText(bound ? "已绑定：" + data.getWxNickname() : "未绑定");
                // GONE rather than INVISIBLE, so the button takes no space once bound. It becomes
                // visible again if a later query reports unbound.
                btnBind.setVisibility(bound ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bind:
                WxShareAndLoginUtils.wxBinging();
                break;
        }
    }
}
