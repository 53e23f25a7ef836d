/*
 * A fixed-text agreement prompt built on TipDialog. Its confirm and cancel hooks map to onAgree
 * and onDisagree of an OnAgreeListener, which ExitAppTipDialog reuses.
 */
package com.pritania.dialog;

/**
 * 用户协议与隐私政策：同意或不同意都先关闭弹窗，再告知监听者
 */
public class DisclaimerDialog extends TipDialog {

    private OnAgreeListener onAgreeListener;

    public DisclaimerDialog() {
        super("用户协议与隐私政策", "欢迎使用！请您阅读并同意《用户协议》和《隐私政策》，我们将依据协议为您提供服务。", "同意", "不同意");
    }

    @Override
    protected void onConfirmClick() {
        // Without a listener, agreeing or disagreeing only dismisses the dialog, and the choice
        // reaches no caller.
        if (onAgreeListener != null) onAgreeListener.onAgree();
    }

    @Override
    protected void onCancelClick() {
        if (onAgreeListener != null) onAgreeListener.onDisagree();
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree();

        void onDisagree();
    }
}
