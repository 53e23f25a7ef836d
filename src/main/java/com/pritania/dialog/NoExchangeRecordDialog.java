/*
 * A one-button TipDialog with fixed text and no overridden hooks.
 */
package com.pritania.dialog;

/**
 * 暂无兑换记录提示，按钮只关闭弹窗
 */
public class NoExchangeRecordDialog extends TipDialog {

    public NoExchangeRecordDialog() {
        super("兑换记录", "暂无兑换记录", "我知道了", null);
    }
}
