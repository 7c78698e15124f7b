/*
 * Shows the user's profile and routes edits. onResume sets the phone from local storage, formatted
 * by ValidatorUtil.settingphone, and reloads the other fields from the server, so edits made on
 * ModifyInformActivity appear on return. Tapping the avatar opens SelectHeaderImgDialog, whose
 * upload callback stores the new path through UserUtil and redraws the avatar without a request.
 * Nickname and signature open the edit screen in modes "1" and "2".
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.SelectHeaderImgDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ValidatorUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The user's profile: avatar, nickname, signature, gender and phone.
 */
public class ProfileActivity extends BaseActivity implements SelectHeaderImgDialog.UploadListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvPhone.setText(ValidatorUtil.settingphone(UserUtil.getMobile(this)));
        getUserInfo();
    }

    /** What the server holds, read as MineFragment reads it. */
    private void getUserInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getUserInfo");
        map.put("phone", UserUtil.getMobile(this));
        map.put("userCode", UserUtil.getUserName(this));
        RxNet.request(ApiManager.getClient().doLogin(map), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                ImageUtil.loadCircleHeader(ProfileActivity.this, data.getHead_path(), ivHeader);
                tvNickname.setText(data.getNickname());
                tvSign.setText(data.getSign_name());
                // The sex value is shown as returned, with no mapping.
                tvGender.setText(data.getSex());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_header, R.id.tv_nickname, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                SelectHeaderImgDialog.newInstance().show(getFragmentManager(), "header");
                break;
            case R.id.tv_nickname:
                startActivity(ModifyInformActivity.getStartIntent(this, "1"));
                break;
            case R.id.tv_sign:
                startActivity(ModifyInformActivity.getStartIntent(this, "2"));
                break;
        }
    }

    @Override
    public void uploadSuccess(String imgPath) {
        UserUtil.setAva_img(this, imgPath);
        ImageUtil.loadCircleHeader(this, imgPath, ivHeader);
    }
}
