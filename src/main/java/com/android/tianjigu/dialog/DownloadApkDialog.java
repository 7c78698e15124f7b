/*
 * Offers an app update and, once the user accepts, downloads the package and starts the system
 * installer. newInstance packs the version text, the forced flag and the download link into the
 * arguments. onCreateView reads them and shows either the single forced-update button or the
 * normal update/skip row. Accepting asks for storage permission, and the permission listener calls
 * downLoad, which swaps the buttons for a progress bar and percent label and queues the download.
 * On completion goInstall opens the package with an install intent, and tapping the label
 * afterwards repeats that.
 */
package com.android.tianjigu.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.view.RxToast;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

public class DownloadApkDialog extends BaseCommonDialogFmt implements View.OnClickListener {

    private TextView tv_versionInfo, tv_percent;
    private RelativeLayout rl_update;
    private Button btn_noUpdate, btn_update, btn_force_update;
    private ProgressBar progressBar;
    boolean isDownloading = false;
    private boolean isForce;
    private String versionInfo;
    private String linkurl;

    public static DownloadApkDialog newInstance(String versionInfo, boolean isForce,String linkurl) {
        DownloadApkDialog dialog = new DownloadApkDialog();
        Bundle bundle = new Bundle();
        bundle.putString("versionInfo", versionInfo);
        bundle.putString("linkurl", linkurl);
        bundle.putBoolean("isForce", isForce);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除自定义弹出框默认标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //去除外部点击弹出框消失
        getDialog().setCanceledOnTouchOutside(false);
        // With outside touches and cancel both turned off, back presses and outside taps leave the
        // dialog open.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_download_apk, container, false);
        tv_versionInfo = view.findViewById(R.id.tv_versionInfo);
        rl_update = view.findViewById(R.id.rl_update);
        btn_noUpdate = view.findViewById(R.id.btn_noUpdate);
        btn_update = view.findViewById(R.id.btn_update);
        btn_force_update = view.findViewById(R.id.btn_force_update);
        progressBar = view.findViewById(R.id.progressbar_version);
        tv_percent = view.findViewById(R.id.tv_percent);
        btn_noUpdate.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        btn_force_update.setOnClickListener(this);
        tv_percent.setOnClickListener(this);
        // A missing isForce entry reads as false, which means an optional update with the skip row
        // shown.
        isForce = getArguments().getBoolean("isForce", false);
        versionInfo = getArguments().getString("versionInfo");
        linkurl = getArguments().getString("linkurl");

        if (!TextUtils.isEmpty(versionInfo)) {
            //把文本里的字面\\n替换成换行
            String versionText = versionInfo.replace("\\n", "\n");
            tv_versionInfo.setText(versionText);
        }
        // A forced update offers only its own button; otherwise the user may skip it.
        btn_force_update.setVisibility(isForce ? View.VISIBLE : View.GONE);
        rl_update.setVisibility(isForce ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_noUpdate:
                dismiss();
                break;
            case R.id.btn_force_update:
            // Both update buttons take the same path: nothing downloads until the permission
            // request reports back to permissionListener.
            case R.id.btn_update:
                PermissUtil.requestPermissions(getActivity(), permissionListener);
                break;
            case R.id.tv_percent:
                // The install tap works only after a download has set apkName and
                // onDownloadComplete has put the exact completion text on the label. While the
                // label shows a percentage or a failure message the tap does nothing, so the two
                // string literals must stay identical.
                if (!TextUtils.isEmpty(apkName) && tv_percent.getText().toString().equals("下载完成点此立即安装")) {
                    goInstall();
                }
                break;
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            downLoad();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 被拒绝的权限实际上已经具备时仍然下载。
            if (AndPermission.hasPermission(getActivity(), deniedPermissions)) {
                downLoad();
            } else {
                RxToast.show("没有读写权限");
                dismiss();
            }
        }
    };

    private String apkName;
    private ThinDownloadManager downloadManager;

    private void downLoad() {
        // Hiding both button groups here means neither update button can be tapped again once a
        // download has started.
        isDownloading = true;
        btn_force_update.setVisibility(View.GONE);
        rl_update.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tv_percent.setVisibility(View.VISIBLE);

        // The folder is created only when it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/zhaolenglian");
        if (!file.exists()) {
            file.mkdir();
        }

        // The file name is fixed, so every download targets the same path, and goInstall later
        // opens the file at this path.
        apkName = file.getPath() + "/" + "zhaolenglian" + ".apk";

        Uri downloadUri = Uri.parse(linkurl);
        Uri destinationUri = Uri.parse(apkName);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        isDownloading = false;
                        tv_percent.setText("下载完成点此立即安装");

                        tv_percent.setTextColor(getResources().getColor(R.color.colorFF5));

                        // The installer opens right away; the completion text set above lets the
                        // user open it again by tapping the label.
                        goInstall();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        isDownloading = false;
                        // The bar is hidden and the label keeps the error text; the update buttons
                        // stay hidden after a failure.
                        progressBar.setVisibility(View.GONE);
                        tv_percent.setText("下载失败:" + errorMessage);
                        RxToast.show("下载失败");
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // progress is a percentage: for example, 42 sets the bar to 42 and the
                        // label to "42%".
                        progressBar.setProgress(progress);
                        tv_percent.setText(progress + "%");
                    }
                });
        downloadManager = new ThinDownloadManager();
        downloadManager.add(downloadRequest);
    }


    //安装
    private void goInstall() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 a plain file Uri can't be handed to another app, so the file is
                // shared through FileProvider under the authority of the package name plus
                // ".provider". That authority must match the provider the app declares.
                Uri contentUri = FileProvider.getUriForFile(getActivity(), MyApplication.getContextObject().getPackageName() + ".provider", new File(apkName));
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkName), "application/vnd.android.package-archive");
            }

            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
