/*
 * Runs the startup screen: on first launch it asks the user to accept the terms through TipsDialog
 * before moving on to MainActivity. Accepting records that the first run is over, calls init and
 * starts the Umeng SDK. Declining opens a confirmation dialog: confirming finishes this screen,
 * and cancelling shows TipsDialog again. On later launches onCreate goes straight to init, which
 * waits 500 ms, opens MainActivity and finishes this screen. Back presses are consumed, so Back
 * cannot close the screen.
 */
package com.android.tianjigu.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.dialog.PermissionDialog;
import com.android.tianjigu.dialog.PrivacyTipsDialog;
import com.android.tianjigu.dialog.TipsDialog;
import com.android.tianjigu.utils.UserUtil;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndexActivity extends AppCompatActivity implements TipsDialog.OnAgreeListener, PrivacyTipsDialog.OnSureListener, PermissionDialog.OnSureListener {

    String[] supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserUtil.isFirst(IndexActivity.this)) {
            TipsDialog.newInstance().show(getFragmentManager(), "");
        } else {
            init();
        }
    }

    @Override
    public void onAgreeListener() {
        // The first-run flag is written before init, so the next launch skips TipsDialog.
        // initUmengSDK follows agreement here and is not called on the onCreate path.
        UserUtil.setIsFirst(IndexActivity.this, false);
        init();
        MyApplication.initUmengSDK();
    }

    @Override
    public void onNotAgreeListener() {
        // Declining does not close the screen directly; the user must first confirm the exit in
        // this dialog.
        PrivacyTipsDialog.newInstance("isRealName", "温馨提示", "不授权同意《用户协议》和《隐私政策》将无法进入盒子！是否确认取消授权并退出盒子？", "退出程序", "我再看看", true)
                .show(getFragmentManager(), "isRealName");
    }

    @Override
    public void onSureListener(String tab) {
        // Confirming the exit finishes this screen without starting MainActivity.
        finish();
    }

    @Override
    public void onPerSureListener(String tag) {
    }

    @Override
    public void onCancelListener(String tag) {
        // Cancelling the exit shows the terms dialog again. The user loops between the two dialogs
        // until they agree or confirm the exit.
        TipsDialog.newInstance().show(getFragmentManager(), "");
    }

    @Override
    public void onPerCancelListener(String tag) {
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 leads to init whether or not the first permission was granted. Any
        // other code goes to the default handling.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                init();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key-down, so Back cannot close this screen, including
        // while a dialog is up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // After 500 ms the screen starts MainActivity and finishes itself. The error consumer does
        // the same, so navigation still happens if the timer signals an error.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startActivity(new Intent(IndexActivity.this, MainActivity.class));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        startActivity(new Intent(IndexActivity.this, MainActivity.class));
                        finish();
                    }
                });

    }

    public class PermissionBean {
        private boolean isGranted;
        private String name;

        public PermissionBean(boolean isGranted, String name) {
            this.isGranted = isGranted;
            this.name = name;
        }

        public boolean isGranted() {
            return isGranted;
        }

        public void setGranted(boolean granted) {
            isGranted = granted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Both outcomes of a permission request lead to init, so denied permissions do not block
     * startup.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            init();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            init();
        }
    };
}
