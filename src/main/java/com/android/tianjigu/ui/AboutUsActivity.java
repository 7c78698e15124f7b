/*
 * Shows the installed version name and, on creation, asks the server whether a newer version code
 * exists for this agent. If one does, the version label is swapped for the new-version label and
 * the returned bean is stored, so tapping the version row opens the download dialog with its notes
 * and package path; otherwise the tap only shows a toast.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.VersionBean;
import com.android.tianjigu.common.AppConstants;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.DownloadApkDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AppUtil;

import java.util.Map;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_versioncode)
    TextView tv_version;
    @BindView(R.id.tv_findNew)
    TextView tvFindNew;

    /**
     * Set only in onSuccess when the server version is higher, so it gates the row tap and
     * versionBean is read only after it has been assigned.
     */
    private boolean isUpdate = false;
    private VersionBean versionBean;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        tvTitle.setText("关于我们");
        tvFindNew.setVisibility(View.GONE);
        tv_version.setVisibility(View.VISIBLE);
        // The request is asynchronous, so the version label set next shows first and is hidden
        // later if a newer version arrives.
        getVersionInfo();
        tv_version.setText("当前版本:" + AppUtil.getVersionName(getContext()));
    }

    @OnClick({R.id.iv_back, R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_version:
                if (!isUpdate) {
                    showToast("当前是最新版本");
                } else {
                    // versionBean is non-null here because it is assigned in the same branch that
                    // sets isUpdate.
                    DownloadApkDialog.newInstance(versionBean.getUpdate_content(), true, versionBean.getPackage_path()).show(getFragmentManager(), "download");
                }
                break;
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "versionUpdate");
        map.put("agent", AppConstants.Agent);
        map.put("version", AppUtil.getVersionCode(this) + "");

        RxNet.request(ApiManager.getClient().getVersionCode(map), new RxNetCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                // The server sends the version as a string that is compared numerically to the
                // installed code: with server '12' and installed 11 an update is flagged, and with
                // '11' nothing changes.
                if (Integer.parseInt(data.getVersion()) > AppUtil.getVersionCode(getContext())) {
                    isUpdate = true;
                    versionBean = data;
                    tvFindNew.setVisibility(View.VISIBLE);
                    tv_version.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

}
