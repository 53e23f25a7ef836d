/*
 * An exit confirmation built on TipDialog that reuses DisclaimerDialog.OnAgreeListener instead of
 * its own interface, so a listener written for the agreement prompt fits here as well.
 */
package com.pritania.dialog;

/**
 * 退出应用确认：退出回调 onAgree，取消回调 onDisagree，均先关闭弹窗
 */
public class ExitAppTipDialog extends TipDialog {

    private DisclaimerDialog.OnAgreeListener onAgreeListener;

    public ExitAppTipDialog() {
        super("温馨提示", "确定要退出应用吗？", "退出", "取消");
    }

    @Override
    protected void onConfirmClick() {
        // Here onAgree means the user chose to exit.
        if (onAgreeListener != null) onAgreeListener.onAgree();
    }

    @Override
    protected void onCancelClick() {
        if (onAgreeListener != null) onAgreeListener.onDisagree();
    }

    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }
}
