/*
 * Shows a binding confirmation through TipDialog. The content line is built from the account's
 * nickname, and the two button hooks go to a Listener set through setListener.
 */
package com.pritania.core.user.dialog;

import com.pritania.BaseActivity;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.TipDialog;

/**
 * 绑定确认：显示标题和要绑定的账号，确定或取消都先关闭弹窗，再告知监听者
 */
public class BindingDialog extends TipDialog {

    private Listener listener;

    public BindingDialog() {
        // The no-argument form passes a null title and a null bean, so both the title and the
        // content view get null text and only the buttons carry words.
        this(null, null, null);
    }

    public BindingDialog(BaseActivity baseActivity, String title, AccountBean bean) {
        // A nickname of abc gives 账号：abc, while a null nickname still concatenates, as 账号：null.
        super(title, bean == null ? null : "账号：" + bean.getNickname(), "确定", "取消");
    }

    @Override
    protected void onConfirmClick() {
        if (listener != null) listener.onConfirm();
    }

    @Override
    protected void onCancelClick() {
        if (listener != null) listener.onCancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
