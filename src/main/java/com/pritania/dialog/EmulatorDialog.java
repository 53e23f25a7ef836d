/*
 * A one-button TipDialog: passing null as the cancel text hides the cancel button, so
 * onConfirmClick is the only hook, and it maps to Listener.onConfirm.
 */
package com.pritania.dialog;

/**
 * 模拟器提示：按钮关闭弹窗后告知监听者
 */
public class EmulatorDialog extends TipDialog {

    private Listener listener;

    public EmulatorDialog() {
        super("温馨提示", "检测到您正在使用模拟器，暂不支持在模拟器上使用。", "我知道了", null);
    }

    @Override
    protected void onConfirmClick() {
        if (listener != null) listener.onConfirm();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
