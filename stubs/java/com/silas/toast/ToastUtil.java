// Stand-in for the maker's ToastUtil: android Toasts, using the app context given to SPUtils.init.
package com.silas.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.sw.basiclib.utils.SPUtils;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(SPUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showAtCenter(String msg) {
        Toast toast = Toast.makeText(SPUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
