package com.android.tianjigu.dialog;

/**
 * Asks whether the user really declines the terms: confirm and cancel both go back to the host.
 */
public class PrivacyTipsDialog extends CommonDialogFmt {

    /**
     * A separate listener type: the host implements this one, not CommonDialogFmt.OnSureListener,
     * because both onSure and onCancel are overridden.
     */
    public interface OnSureListener {
        void onSureListener(String tag);

        void onCancelListener(String tag);
    }

    public static PrivacyTipsDialog newInstance(String tag, String title, String msg, String sure, String cancel, boolean isAty) {
        PrivacyTipsDialog dialog = new PrivacyTipsDialog();
        dialog.setArguments(args(tag, title, msg, sure, cancel, isAty));
        // Not cancelable, so back and outside touches do nothing. The user must answer with one of
        // the buttons.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    void onSure(String tag) {
        ((OnSureListener) host()).onSureListener(tag);
    }

    @Override
    void onCancel(String tag) {
        ((OnSureListener) host()).onCancelListener(tag);
    }
}
