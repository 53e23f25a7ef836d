/*
 * A single-button TipDialog that reports a third-party account already bound elsewhere. With no
 * cancel text, TipDialog hides the cancel button, and neither hook is overridden.
 */
package com.pritania.core.user.dialog;

import com.pritania.BaseActivity;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.TipDialog;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;

/**
 * 第三方账号已绑定其他账号时的提示：显示原账号和当前账号，按钮只关闭弹窗
 */
public class BindingReplaceDialog extends TipDialog {

    public BindingReplaceDialog() {
        this(null, null, null, null);
    }

    public BindingReplaceDialog(BaseActivity baseActivity, ThreePlatformUserInfoEntity userInfo, AccountBean oldBean, AccountBean newBean) {
        // The content needs both beans: if either is null, the content is null, as with the
        // no-argument constructor.
        super("账号已被绑定", oldBean == null || newBean == null ? null : "该第三方账号已绑定账号：" + oldBean.getNickname()
                + "\n无法再绑定到当前账号：" + newBean.getNickname(), "我知道了", null);
    }
}
