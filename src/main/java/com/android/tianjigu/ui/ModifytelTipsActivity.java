/*
 * Notice shown before a phone change. It explains, with the current stored mobile inserted, that
 * the new number will be needed to log in afterwards. Update opens ModifyOldtelActivity and closes
 * this screen, while Cancel and Back only close it.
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
import com.android.tianjigu.utils.UserUtil;

public class ModifytelTipsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;


    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ModifytelTipsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tel_tips);
        ButterKnife.bind(this);
        tvTitle.setText("修改手机号");
        // If getMobile returns null, string concatenation inserts the text "null".
        tvContent.setText("青石平台旗下产品为统一账号，若你使用当前手机号（"+UserUtil.getMobile(this)+")注册过其他青石平台产品，更换手机号后，需要使用新手机号才能登录。");
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_update:
                startActivity(ModifyOldtelActivity.getStartIntent(this));
                // Closing here keeps this notice off the back stack once the change flow starts.
                finish();
                break;
        }
    }
}
