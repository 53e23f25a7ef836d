/*
 * Subclasses implement onViewClick, and onClick filters taps before passing them on.
 */
package com.pritania.listener;

import android.view.View;

/**
 * 防连点的点击监听：间隔不足 MIN_DELAY 的再次点击被忽略
 */
public abstract class OnFastClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The check is per listener instance, and ignored taps do not reset the timer: taps at 0
        // ms and 300 ms give one call, and a tap at 600 ms gives a second.
        if (now - lastClickTime < MIN_DELAY) return;
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
