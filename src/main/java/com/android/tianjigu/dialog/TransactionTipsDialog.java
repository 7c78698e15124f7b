package com.android.tianjigu.dialog;

/**
 * The rules a seller ("1") or a recycler ("2") of a game account agrees to before going on.
 */
public class TransactionTipsDialog extends CommonDialogFmt {

    public interface OnAgreeListener {
        void onAgreeListener();
    }

    public static TransactionTipsDialog newInstance(String type) {
        TransactionTipsDialog dialog = new TransactionTipsDialog();
        // Any type other than "1" gets the recycling text.
        String msg = "1".equals(type)
                ? "出售的账号经审核后上架，售出后账号归买家所有，所得金额进入账户余额。"
                : "回收的账号由平台收购，回收后账号归平台所有，所得金额进入账户余额。";
        // The empty cancel text hides the cancel button, so agreeing is the only way on. type also
        // serves as the tag.
        dialog.setArguments(args(type, "交易须知", msg, "我已知晓", "", true));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    void onSure(String tag) {
        ((OnAgreeListener) host()).onAgreeListener();
    }
}
