/*
 * Shows toasts on the application context; only shows() keeps the last toast, so that a new one
 * cancels it.
 */
package com.pritania.util;

import android.widget.Toast;

import com.pritania.MyApplication;

/**
 * 应用内 Toast
 */
public class ToastUtil {
    /**
     * Only shows() sets this, so toasts shown by show() are never cancelled here.
     */
    private static Toast lastToast;

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT(0) / Toast.LENGTH_LONG(1) */
    public static void show(String msg, int duration) {
        Toast.makeText(MyApplication.getAppContext(), msg, duration).show();
    }

    /** 只保留一个：先取消上一个再显示 */
    public static void shows(String msg) {
        if (lastToast != null) lastToast.cancel();
        lastToast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
