/*
 * Shows a dialog that lets the user add pictures from the camera or the in-app AlbumActivity and
 * uploads them. newInstance stores numberUploaded in the arguments; onCreateView reads it back and
 * passes it to AlbumActivity. A click sets imgFrom and checks permissions through the isFirstImg
 * preference, then goSelectImg starts request 400 or 401. onActivityResult collects the resulting
 * paths, and uploadImg sends them in one RxNet.uploadImg call. The hosting activity receives the
 * server's list of paths through UploadListener, and the capture path survives recreation through
 * the saved state.
 */
package com.android.tianjigu.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.bean.LocalPicBean;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.ui.AlbumActivity;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.utils.SharedPrefsUtil;
import com.android.tianjigu.view.RxToast;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImgDialog extends DialogFragment implements CommonDialogFmt.OnSureListener {

    @BindView(R.id.ll_progressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    Unbinder unbinder;
    /**
     * 1 selects the camera in goSelectImg and any other value selects AlbumActivity; onViewClicked
     * sets it before permissions are checked.
     */
    int imgFrom = 1;
    /**
     * Where the camera writes its photo; onActivityResult reads it for request 400.
     */
    String takePicPath;
    /**
     * Count handed to AlbumActivity.getStartIntent; onCreateView fills it from the arguments.
     */
    int numberUploaded;
    /**
     * Callback for PermissUtil.requestPermissions; it records in isFirstImg whether the request
     * succeeded, which onViewClicked reads on the next click.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            SharedPrefsUtil.putValue(getActivity(), "isFirstImg", true);
            goSelectImg();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Replaces the reported list with camera and storage, so the check asks whether both
            // are held now; if they are, selection goes ahead anyway.
            deniedPermissions.clear();
            deniedPermissions.add(Manifest.permission.CAMERA);
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasPermission = AndPermission.hasPermission(MyApplication.getContextObject(), deniedPermissions);
            if (hasPermission) {
                goSelectImg();
            } else {
                CommonDialogFmt.newInstance("isStorage", "提示", "您要上传照片，需要获取您的相册权限和存储权限", "好的", "不允许", false)
                        .show(getChildFragmentManager(), "isStorageCamera");
            }
            SharedPrefsUtil.putValue(getActivity(), "isFirstImg", false);
        }
    };

    @Override
    public void onSureListener(String tag) {
        // Opens the system app-details screen for com.android.tianjigu; request code 0 is ignored
        // in onActivityResult.
        Uri packageURI = Uri.parse("package:com.android.tianjigu");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivityForResult(intent, 0);
    }

    /**
     * Must be implemented by the hosting activity; uploadImg casts getActivity() to it.
     */
    public interface UploadListener {
        void uploadSuccess(List<String> imgPaths);
    }

    public SelectImgDialog() {
        // empty constructor is required for DialogFragment
    }

    /**
     * Passes the count through arguments, which the system restores when it recreates the
     * fragment, unlike constructor parameters.
     */
    public static SelectImgDialog newInstance(int numberUploaded) {
        SelectImgDialog newFtg = new SelectImgDialog();
        Bundle args = new Bundle();
        args.putInt("numberUploaded", numberUploaded);
        newFtg.setArguments(args);
        return newFtg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the dialog to 70% of the screen width and wraps the height; 1080 pixels gives 756.
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture's path outlives a recreation while the camera is open.
        if (savedInstanceState != null) {
            takePicPath = savedInstanceState.getString("takePicPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePicPath", takePicPath);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before inflating, and outside touches and back are disabled, so
        // only iv_del or a finished upload closes the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_select_img, container);
        unbinder = ButterKnife.bind(this, view);
        // Requires creation through newInstance; with the bare constructor, getArguments() returns
        // null and this line throws.
        numberUploaded = getArguments().getInt("numberUploaded");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_del, R.id.tv_takeAPicture, R.id.tv_photoAlbum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                dismiss();
                break;
            case R.id.tv_takeAPicture:
                imgFrom = 1;
                // When isFirstImg is true (first use or the last request succeeded), the system
                // request runs directly. Otherwise it runs only when both PermissUtil checks pass.
                // For example, after a failure with camera still missing, haveCamera is false and
                // the explanation dialog shows instead.
                if (SharedPrefsUtil.getValue(getActivity(), "isFirstImg", true)) {
                    PermissUtil.requestPermissions(getActivity(), permissionListener);
                } else {
                    boolean haveCamera = PermissUtil.isHaveCamera(getActivity());
                    boolean haveStorage = PermissUtil.isHaveStorage(getActivity());
                    if (haveCamera && haveStorage) {
                        PermissUtil.requestPermissions(getActivity(), permissionListener);
                    } else {
                        CommonDialogFmt.newInstance("isStorage", "提示", "您要上传照片，需要获取您的相册权限和存储权限", "好的", "不允许", false)
                                .show(getChildFragmentManager(), "isStorageCamera");
                    }
                }
                break;
            case R.id.tv_photoAlbum:
                imgFrom = 2;
                // Same gate as the camera branch; only imgFrom differs.
                if (SharedPrefsUtil.getValue(getActivity(), "isFirstImg", true)) {
                    PermissUtil.requestPermissions(getActivity(), permissionListener);
                } else {
                    boolean haveCamera = PermissUtil.isHaveCamera(getActivity());
                    boolean haveStorage = PermissUtil.isHaveStorage(getActivity());
                    if (haveCamera && haveStorage) {
                        PermissUtil.requestPermissions(getActivity(), permissionListener);
                    } else {
                        CommonDialogFmt.newInstance("isStorage", "提示", "您要上传照片，需要获取您的相册权限和存储权限", "好的", "不允许", false)
                                .show(getChildFragmentManager(), "isStorageCamera");
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401: album, 400: camera
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            // AlbumActivity returns its picks as LocalPicBean entries under imgList. Their paths
            // are uploaded together, and an empty pick uploads nothing.
            List<LocalPicBean> list = data.getParcelableArrayListExtra("imgList");
            List<String> img = new ArrayList<>();
            for (LocalPicBean localPicBean : list) {
                img.add(localPicBean.getImgPath());
            }
            if(img.size()>0){
                uploadImg(img);
            }
        }
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            List<String> img = new ArrayList<>();
            // Uses whatever takePicPath holds, including a value that onCreate restored after
            // recreation.
            img.add(takePicPath);
            if(img.size()>0){
                uploadImg(img);
            }
        }
    }

    private void goSelectImg() {
        if (imgFrom == 1) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //创建目录
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/tianjigu");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                takePicPath = dir.getPath() + "/" + System.currentTimeMillis() + ".png";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                        MyApplication.getContextObject().getPackageName() + ".provider", new File(takePicPath)));
                startActivityForResult(intent, 400);
            }
        } else {
            // The album branch uses the in-app AlbumActivity instead of the system picker and
            // returns under request 401.
            startActivityForResult(AlbumActivity.getStartIntent(getActivity(), numberUploaded), 401);
        }
    }

    private void uploadImg(List<String> img) {
        // Hides the options and shows the progress indicator until a callback restores or closes
        // the dialog.
        llDialog.setVisibility(View.GONE);
        llProgressBar.setVisibility(View.VISIBLE);
        // All paths go in one call as an array, and the success callback receives the server's
        // list of paths.
        RxNet.uploadImg(getActivity(), img.toArray(new String[img.size()]), new RxNetCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // The toast appears even when the dialog is no longer added.
                RxToast.show("上传成功");
                // The dialog may have been closed or recreated while the upload ran.
                if (!isAdded()) {
                    return;
                }
                llDialog.setVisibility(View.VISIBLE);
                llProgressBar.setVisibility(View.GONE);
                // Throws ClassCastException when the activity does not implement UploadListener.
                SelectImgDialog.UploadListener listener = (SelectImgDialog.UploadListener) getActivity();
                listener.uploadSuccess(data);
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // Shows the message, then brings the options back so the user can try again.
                RxToast.show(msg);
                if (!isAdded()) {
                    return;
                }
                llDialog.setVisibility(View.VISIBLE);
                llProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
