// Stand-in for the maker's KLog: logging over android.util.Log.
package com.silas.log;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
