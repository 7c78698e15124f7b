package com.android.tianjigu.dialog;

/**
 * The first-run terms: the user agrees to the user agreement and the privacy policy, or not.
 */
public class TipsDialog extends CommonDialogFmt {

    public interface OnAgreeListener {
        void onAgreeListener();

        void onNotAgreeListener();
    }

    public static TipsDialog newInstance() {
        TipsDialog dialog = new TipsDialog();
        // isAty is true, so the hosting Activity must implement OnAgreeListener.
        dialog.setArguments(args("tips", "用户协议和隐私政策",
                "欢迎使用！请您阅读并同意《用户协议》和《隐私政策》，我们将按其约定为您提供服务、保护您的个人信息。",
                "同意", "不同意", true));
        // Not cancelable, so the only way out is one of the two answers.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    void onSure(String tag) {
        ((OnAgreeListener) host()).onAgreeListener();
    }

    @Override
    void onCancel(String tag) {
        ((OnAgreeListener) host()).onNotAgreeListener();
    }
}
