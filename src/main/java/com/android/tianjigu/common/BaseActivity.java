/*
 * Gives each screen helpers that wrap shared utilities: toasts go through RxToast and the loading
 * dialog through DialogUtil. showLoading and hideLoading therefore act on the dialog that
 * DialogUtil keeps.
 */
package com.android.tianjigu.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.utils.DialogUtil;
import com.android.tianjigu.view.RxToast;

/**
 * The base of the app's screens: toasts, the loading dialog and list set-up.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Returns the Activity itself, for code that needs a Context.
     */
    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        RxToast.show(msg);
    }

    public void showLoading() {
        DialogUtil.showDialog(this, "正在加载中...");
    }

    public void hideLoading() {
        DialogUtil.dismissDialog();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the manager
        // exists. The view's window token names the window the keyboard is closed from.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void initVerticalRecyclerView(RecyclerView recyclerView) {
        // One column, laid out top to bottom and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void initGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        // spanCount is the number of columns in the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
    }
}
