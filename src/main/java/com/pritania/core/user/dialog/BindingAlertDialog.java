/*
 * Wraps TipDialog with fixed binding-warning text and passes its confirm and cancel hooks to a
 * Listener set through setListener.
 */
package com.pritania.core.user.dialog;

import com.pritania.dialog.TipDialog;

/**
 * 绑定前的提醒：确定或取消都先关闭弹窗，再告知监听者
 */
public class BindingAlertDialog extends TipDialog {

    private Listener listener;

    public BindingAlertDialog() {
        super("绑定提示", "绑定后将无法解除绑定，确定要绑定吗？", "确定绑定", "取消");
    }

    @Override
    protected void onConfirmClick() {
        // With no listener set, a tap only closes the dialog.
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
