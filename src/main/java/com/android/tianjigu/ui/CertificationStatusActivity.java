/*
 * On each resume, fetches the user's real-name record and switches the screen between two views.
 * The verified view shows name and ID passed through ValidatorUtil's encryption helpers. The
 * unverified view shows a button to CertificationActivity. Because the query runs in onResume,
 * coming back from a successful verification refreshes this view with no extra wiring.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.CertificationBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ValidatorUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The real-name status: the masked name and ID number once verified, else a way to verify.
 */
public class CertificationStatusActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.btn_certification)
    TextView btnCertification;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CertificationStatusActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_status);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getRealNameInfo");
        map.put("username", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().getCertificationInfo(map), new RxNetCallBack<CertificationBean>() {
            @Override
            public void onSuccess(CertificationBean data) {
                // Verified is judged only by a non-empty idcard: null data or an empty idcard
                // counts as unverified, even when realname is filled. The null check also keeps
                // the getters below from being called on a missing object.
                boolean verified = data != null && !TextUtils.isEmpty(data.getIdcard());
                tvName.setText(verified ? ValidatorUtil.encryptionRealname(data.getRealname()) : "未认证");
                // When unverified, the ID line is set to empty text rather than hidden, so it
                // keeps its place in the layout.
                tvIdcard.setText(verified ? ValidatorUtil.encryptionID(data.getIdcard()) : "");
                btnCertification.setVisibility(verified ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                // A failed query leaves the views as they were, which on first entry means the
                // layout's defaults.
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_certification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_certification:
                startActivity(CertificationActivity.getStartIntent(this));
                break;
        }
    }
}
