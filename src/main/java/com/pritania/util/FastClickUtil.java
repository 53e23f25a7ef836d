/*
 * Static state shared across the app remembers only the last view id and the last click time.
 */
package com.pritania.util;

/**
 * 同一控件短时间内重复点击判断
 */
public class FastClickUtil {
    private static final long MIN_DELAY = 500;
    private static int lastId;
    private static long lastTime;

    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        // Every call, fast or not, updates the stored id and time, and a different id never counts
        // as fast.
        boolean fast = viewId == lastId && now - lastTime < MIN_DELAY;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
