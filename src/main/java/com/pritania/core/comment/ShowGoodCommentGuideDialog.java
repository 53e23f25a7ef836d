package com.pritania.core.comment;

import com.pritania.dialog.TipDialog;

/**
 * Explains how the five-star review reward is earned; its button only closes it.
 */
public class ShowGoodCommentGuideDialog extends TipDialog {

    public ShowGoodCommentGuideDialog() {
        super("好评步骤", "1. 在应用市场找到本应用\n2. 打出五颗星并写下评价\n3. 停留5秒以上后返回本应用领取奖励", "知道了", null);
    }
}
