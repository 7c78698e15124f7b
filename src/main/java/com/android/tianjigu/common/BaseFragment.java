/*
 * Gives the tabs the same toast and keyboard helpers as BaseActivity, reaching the system service
 * through the host Activity.
 */
package com.android.tianjigu.common;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.tianjigu.view.RxToast;

/**
 * The base of MainActivity's tabs, which it adds through the platform FragmentManager.
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        RxToast.show(msg);
    }

    public void hideKeyboard(View view) {
        // getActivity() is null while the fragment is detached, so this must be called only while
        // it is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
