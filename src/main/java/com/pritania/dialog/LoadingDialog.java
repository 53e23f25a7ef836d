/*
 * A plain Dialog that shows the loading layout in DialogStyle and ignores touches outside it. The
 * back key keeps the Dialog default.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pritania.R;

/**
 * 加载中转圈弹框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
