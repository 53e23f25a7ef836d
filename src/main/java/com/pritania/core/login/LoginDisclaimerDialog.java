/*
 * Agreement dialog that forwards the confirm button to onAgree and the cancel button to onDisagree
 * of its listener. With no listener set, neither click forwards anything.
 */
package com.pritania.core.login;

import com.pritania.dialog.TipDialog;

/**
 * 登录前的协议确认：同意或不同意都先关闭弹窗，再告知监听者
 */
public class LoginDisclaimerDialog extends TipDialog {

    private LoginOnAgreeListener loginOnAgreeListener;

    public LoginDisclaimerDialog() {
        super("登录提示", "登录即表示您已阅读并同意《用户协议》和《隐私政策》。", "同意并登录", "不同意");
    }

    @Override
    protected void onConfirmClick() {
        if (loginOnAgreeListener != null) loginOnAgreeListener.onAgree();
    }

    @Override
    protected void onCancelClick() {
        if (loginOnAgreeListener != null) loginOnAgreeListener.onDisagree();
    }

    /**
     * The listener may be replaced at any time; clicks use whichever one is set when they happen.
     */
    public void setLoginOnAgreeListener(LoginOnAgreeListener loginOnAgreeListener) {
        this.loginOnAgreeListener = loginOnAgreeListener;
    }

    public interface LoginOnAgreeListener {
        void onAgree();

        void onDisagree();
    }
}
