/*
 * Builds a dialog from six values stored in its arguments Bundle, so they survive the fragment
 * being recreated; onCreateView fills the title, message and button texts from them. Each button
 * calls a hook and then dismisses: onSure casts host() to OnSureListener, and onCancel does
 * nothing here. Subclasses reuse args() and override the hooks to report to their own listener
 * types.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.tianjigu.R;

/**
 * A question with a confirm and a cancel button. A confirm is passed, with the dialog's tag, to
 * the Activity when isAty is set and to the fragment that showed it otherwise; an empty cancel
 * text hides that button.
 */
public class CommonDialogFmt extends BaseCommonDialogFmt {

    public interface OnSureListener {
        void onSureListener(String tag);
    }

    public static CommonDialogFmt newInstance(String tag, String title, String msg, String sure, String cancel, boolean isAty) {
        CommonDialogFmt dialog = new CommonDialogFmt();
        dialog.setArguments(args(tag, title, msg, sure, cancel, isAty));
        return dialog;
    }

    public static CommonDialogFmt newInstance(String tag, String msg, boolean isAty) {
        // Short form with a default title, confirm text and cancel text.
        return newInstance(tag, "提示", msg, "确定", "取消", isAty);
    }

    /**
     * Package-private so that subclasses in this package build the same Bundle keys that
     * onCreateView and host() read.
     */
    static Bundle args(String tag, String title, String msg, String sure, String cancel, boolean isAty) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("sure", sure);
        args.putString("cancel", cancel);
        args.putBoolean("isAty", isAty);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_message)).setText(args.getString("msg"));
        Button btnSure = view.findViewById(R.id.btn_sure);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnSure.setText(args.getString("sure"));
        btnCancel.setText(args.getString("cancel"));
        // An empty or null cancel text hides both the cancel button and its divider line, which
        // leaves a dialog with one button.
        if (TextUtils.isEmpty(args.getString("cancel"))) {
            btnCancel.setVisibility(View.GONE);
            view.findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before dismiss. The tag is read back from the arguments, so a
                // listener can tell apart several dialogs it handles.
                onSure(getArguments().getString("tag"));
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(getArguments().getString("tag"));
                dismiss();
            }
        });
        return view;
    }

    /** The object the buttons report to: the Activity when isAty, else the fragment that showed this. */
    Object host() {
        // getParentFragment() is non-null only when this dialog was shown through a fragment's
        // child fragment manager. When isAty is false and it is null, the hook calls throw
        // NullPointerException.
        return getArguments().getBoolean("isAty") ? getActivity() : getParentFragment();
    }

    void onSure(String tag) {
        ((OnSureListener) host()).onSureListener(tag);
    }

    /**
     * Empty by default, so cancel only dismisses unless a subclass overrides this.
     */
    void onCancel(String tag) {
    }
}
