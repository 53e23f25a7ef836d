/*
 * Fixed-text dialog saying the user's level is too low to claim; it has no cancel button.
 */
package com.pritania.core.level;

import com.pritania.dialog.TipDialog;

/**
 * 等级不足、暂时无法领取的提示，按钮只关闭弹窗
 */
public class LevelWarnDialog extends TipDialog {

    public LevelWarnDialog() {
        super("等级不足", "您当前的等级不足，暂时无法领取，快去提升等级吧！", "我知道了", null);
    }
}
