package com.android.tianjigu.dialog;

import com.android.tianjigu.utils.UserUtil;

/**
 * The prompt to complete real-name verification. Showing it records the time, which the callers
 * read to show it at most once a day.
 */
public class RealNameTipsDialog extends CommonDialogFmt {

    public interface OnSureListener {
        void onSureListener(String tag);
    }

    public static RealNameTipsDialog newInstance(String tag, String title, String msg, String sure, String cancel, boolean isAty) {
        RealNameTipsDialog dialog = new RealNameTipsDialog();
        dialog.setArguments(args(tag, title, msg, sure, cancel, isAty));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on every start, including a return to the foreground, so the stored time is
        // that of the latest showing.
        UserUtil.setRealNameTime(getActivity(), System.currentTimeMillis());
    }

    @Override
    void onSure(String tag) {
        ((OnSureListener) host()).onSureListener(tag);
    }
}
