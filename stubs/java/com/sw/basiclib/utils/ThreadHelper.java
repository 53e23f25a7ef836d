// Stand-in for the maker's basiclib ThreadHelper: runs work on the main thread.
package com.sw.basiclib.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    /** Runs at once on the main thread, otherwise posts to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
