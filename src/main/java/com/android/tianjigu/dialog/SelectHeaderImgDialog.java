/*
 * Shows a dialog that lets the user pick a new avatar from the camera or the gallery, crops it to
 * a square with uCrop and uploads it. A click on either option sets imgFrom and requests
 * permissions. The permission listener then calls goSelectImg, which starts the camera (request
 * 400) or the gallery picker (request 401) according to imgFrom. onActivityResult sends both
 * results to cropImage, and uCrop's screen returns under UCrop.REQUEST_CROP. The cropped file is
 * Base64-encoded and sent by uploadHeader, and on success the hosting activity, through
 * UploadListener, receives the new head path before the dialog closes.
 */
package com.android.tianjigu.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.ImageUtil;
import com.android.tianjigu.utils.PermissUtil;
import com.android.tianjigu.utils.SharedPrefsUtil;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implements CommonDialogFmt.OnSureListener; its onSureListener opens the app's system settings
 * page so permissions can be granted by hand.
 */
public class SelectHeaderImgDialog extends DialogFragment implements CommonDialogFmt.OnSureListener {

    @BindView(R.id.ll_progressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    Unbinder unbinder;
    /**
     * Chooses the source in goSelectImg: 1 is the camera and any other value is the gallery.
     * onViewClicked sets it before requesting permissions, because the listener reads it later.
     */
    int imgFrom = 1;
    /**
     * Path in the external tianjigu folder where the camera writes its photo. goSelectImg sets it,
     * and the request-400 result reads it back. It is kept only in this field, not in the saved
     * state.
     */
    String takePicPath;
    /**
     * Request parameters for uploadHeader. The same map is reused, so each upload overwrites the
     * same three keys.
     */
    Map<String, String> mapUploadImg = new ArrayMap<>();

    /**
     * Callback for PermissUtil.requestPermissions; each branch records in the isFirstHeader
     * preference whether the request succeeded.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            SharedPrefsUtil.putValue(getActivity(), "isFirstHeader", true);
            goSelectImg();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Replaces the reported list with camera and storage, so the check below asks whether
            // both are held now. If both are held, selection goes ahead even though the request
            // reported a failure.
            deniedPermissions.clear();
            deniedPermissions.add(Manifest.permission.CAMERA);
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasPermission = AndPermission.hasPermission(MyApplication.getContextObject(), deniedPermissions);
            if (hasPermission) {
                goSelectImg();
            } else {
                // Without both permissions, an explanation dialog tagged isStorageCamera is shown
                // as a child fragment of this dialog.
                CommonDialogFmt.newInstance("isStorage", "提示", "您要上传照片，需要获取您的相册权限和存储权限", "好的", "不允许", false)
                        .show(getChildFragmentManager(), "isStorageCamera");
            }
            SharedPrefsUtil.putValue(getActivity(), "isFirstHeader", false);
        }
    };

    @Override
    public void onSureListener(String tag) {
        // Opens the system app-details screen for com.android.tianjigu. Request code 0 has no case
        // in onActivityResult, so coming back from settings changes nothing here.
        Uri packageURI = Uri.parse("package:com.android.tianjigu");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivityForResult(intent, 0);
    }

    /**
     * Must be implemented by the hosting activity; uploadHeader casts getActivity() to it and
     * passes the head path from the server.
     */
    public interface UploadListener {
        void uploadSuccess(String imgPath);
    }

    public SelectHeaderImgDialog() {
        // empty constructor is required for DialogFragment
    }

    public static SelectHeaderImgDialog newInstance() {

        return new SelectHeaderImgDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart because the dialog window exists by then: the width is 70% of
        // the screen and the height wraps the content. For example, a 1080-pixel-wide screen gives
        // (int)(1080 * 0.7) = 756 pixels.
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the content is inflated. Outside touches and back are
        // both disabled, so only iv_del or a finished upload closes the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_select_img, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, leaving llDialog and llProgressBar null.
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
                // Both options go through the same permission request; only imgFrom differs
                // between them.
                PermissUtil.requestPermissions(getActivity(), permissionListener);
                break;
            case R.id.tv_photoAlbum:
                imgFrom = 2;
                PermissUtil.requestPermissions(getActivity(), permissionListener);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400: camera, 401: album, then uCrop's results
        switch (requestCode) {
            case 400:
                if (resultCode == Activity.RESULT_OK) {
                    // takePicPath comes from this instance's field; if the fragment was recreated
                    // while the camera was open, it is null and cropImage ends the flow.
                    cropImage(takePicPath);
                }
                break;
            case 401:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content URI is resolved to a file path, because cropImage only
                    // crops a File that exists.
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = ImageUtil.getRealPathFromURI(getActivity(), uri);
                        cropImage(path);
                    }
                }
                break;
            // uCrop's error result code; it comes under the request code REQUEST_CROP below.
            case UCrop.RESULT_ERROR:
                RxToast.show("裁剪出错");
                break;
            // uCrop's request code for a finished crop; the cropped PNG is decoded,
            // Base64-encoded and uploaded.
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = UCrop.getOutput(data);
                    if (uri != null) {
                        String path = uri.getPath();
                        // The whole cropped PNG is decoded into memory before it is Base64-encoded
                        // for the request.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        String base64Str = ImageUtil.bitmapToBase64(bitmap);
                        uploadHeader(base64Str);
                    } else {
                        RxToast.show("裁剪出错");
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    RxToast.show("裁剪出错");
                }
                break;

            default:
        }
    }

    private void cropImage(String path) {
        // Each crop writes to a new PNG in the app cache directory, named by currentTimeMillis.
        Uri destinationUri = Uri.fromFile(new File(MyApplication.getContextObject().getCacheDir(), System.currentTimeMillis() + ".png"));
        File file = path == null ? null : new File(path);
        // A path that is missing or does not exist, such as a cancelled capture that left no
        // file, ends the flow silently without cropping.
        if (file != null && file.exists()) {
            Uri sourceUri = Uri.fromFile(file);
            UCrop uCrop = UCrop.of(sourceUri, destinationUri);
            // Forces a 1:1 crop. With the circular dimmed layer and the frame, grid and bottom
            // controls hidden, the user pans and zooms (up to 5x) under a round preview.
            uCrop.withAspectRatio(1, 1);
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(getResources().getColor(R.color.colorEB));
            options.setToolbarColor(getResources().getColor(R.color.colorEB));
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCompressionQuality(80);
            options.setAllowedGestures(3, 3, 3);
            options.setMaxScaleMultiplier(5f);
            options.setCircleDimmedLayer(true);
            options.setShowCropFrame(false);
            options.setHideBottomControls(true);
            options.setShowCropGrid(false);
            uCrop.withOptions(options);
            // Started through this fragment, so the result returns to this onActivityResult under
            // UCrop.REQUEST_CROP.
            uCrop.start(getActivity(), this);
        }
    }

    private void goSelectImg() {
        if (imgFrom == 1) {
            // When external storage is not mounted, the camera option does nothing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //创建目录
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/tianjigu");
                if (!dir.exists()) {
                    // Creates the tianjigu folder on first use; later captures reuse it.
                    dir.mkdir();
                }
                takePicPath = dir.getPath() + "/" + System.currentTimeMillis() + ".png";
                // The camera writes through a FileProvider URI whose authority is the package name
                // plus ".provider". getUriForFile throws if no provider with that authority covers
                // the path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                        MyApplication.getContextObject().getPackageName() + ".provider", new File(takePicPath)));
                startActivityForResult(intent, 400);
            }
        } else {
            // The gallery branch covers every imgFrom other than 1; the chosen image returns under
            // request 401.
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setType("image/*");
            startActivityForResult(openAlbumIntent, 401);
        }
    }

    private void uploadHeader(String imgs) {
        // Swaps the option layout for the progress indicator while the request runs; each callback
        // then restores the layout or closes the dialog.
        llDialog.setVisibility(View.GONE);
        llProgressBar.setVisibility(View.VISIBLE);
        // Key m carries uploadHeadPhoto, userCode comes from UserUtil.getUserName, and img holds
        // the Base64 PNG.
        mapUploadImg.put("m", "uploadHeadPhoto");
        mapUploadImg.put("userCode", UserUtil.getUserName(getActivity()));
        mapUploadImg.put("img", imgs);
        RxNet.request(ApiManager.getClientNoEncypt().uploadHeader(mapUploadImg), new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // The toast appears even when the dialog is no longer added.
                RxToast.show("上传成功");
                // The dialog may have been closed while the upload ran.
                if (!isAdded()) {
                    return;
                }
                llDialog.setVisibility(View.GONE);
                llProgressBar.setVisibility(View.GONE);
                // This cast throws ClassCastException if the activity does not implement
                // UploadListener.
                SelectHeaderImgDialog.UploadListener listener = (SelectHeaderImgDialog.UploadListener) getActivity();
                if (listener != null)
                    listener.uploadSuccess(data.getHead_path());
                dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // Shows the server or network message, then brings the options back so the user
                // can try again.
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
