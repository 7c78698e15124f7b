/*
 * Generic confirm dialog with a message, optional title and sure text, and a cancel button shown
 * only when cancel text is given. Each button reports the dialog's tag either to the host activity
 * or to the parent fragment, as selected by isAty. Whichever receives it must implement
 * OnSureListener. The dialog is not cancelable, so it closes only after one of these callbacks.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tianjigu.R;

public class PermissionDialog extends BaseCommonDialogFmt {
    /**
     * Keys of the arguments Bundle, shared by both factories and onCreateView.
     */
    public static final String CANCELTEXT = "cancel_text";
    public static final String MSG = "msg";
    public static final String SURETEXT = "sure_text";
    public static final String TAG = "tag";
    public static final String TITLE = "title";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    Unbinder unbinder;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_line)
    TextView tvLine;
    String tag;
    /**
     * When true, results go to getActivity(); when false, to getParentFragment(). onCreateView
     * overwrites the default with the argument value.
     */
    private boolean isAty = true;

    public static PermissionDialog newInstance(String tag, String title, String msg, String sure_text, String cancel_text, boolean isAty) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        args.putString(TITLE, title);
        args.putString(MSG, msg);
        args.putString(SURETEXT, sure_text);
        args.putString(CANCELTEXT, cancel_text);
        args.putBoolean("isAty", isAty);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Short form: title, sure text and cancel text are absent, so the layout's own title and sure
     * label stay and only the sure button shows.
     */
    public static PermissionDialog newInstance(String tag, String msg, boolean isAty) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        args.putString(MSG, msg);
        args.putBoolean("isAty", isAty);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_permission, container);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        tag = bundle.getString(TAG);
        tvMessage.setText(bundle.getString(MSG));
        // A missing or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(bundle.getString(TITLE)))
            tvTitle.setText(bundle.getString(TITLE));
        if (!TextUtils.isEmpty(bundle.getString(SURETEXT))) {
            btnSure.setText(bundle.getString(SURETEXT));
        }
        // The cancel button and its divider line are shown or hidden together, depending only on
        // whether cancel text was given.
        if (!TextUtils.isEmpty(bundle.getString(CANCELTEXT))) {
            btnCancel.setText(bundle.getString(CANCELTEXT));
            btnCancel.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
        isAty = bundle.getBoolean("isAty");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The receiver is cast at click time, and the callback runs before dismiss, so it
                // still runs while the dialog is attached.
                if (isAty)
                    ((OnSureListener) getActivity()).onPerCancelListener(tag);
                else
                    ((OnSureListener) getParentFragment()).onPerCancelListener(tag);
                dismiss();
                break;
            case R.id.btn_sure:
                if (isAty)
                    ((OnSureListener) getActivity()).onPerSureListener(tag);
                else
                    ((OnSureListener) getParentFragment()).onPerSureListener(tag);
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the activity or parent fragment; the tag tells the receiver which request the
     * dialog answered.
     */
    public interface OnSureListener {
        void onPerSureListener(String tag);

        void onPerCancelListener(String tag);
    }
}
