/*
 * Converts dp to rounded pixels using the display density.
 */
package com.pritania.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpAndPx {
    public static int dip2px(Context context, float dp) {
        // 10 dp at density 2.75 is 27.5, and adding 0.5 then truncating gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
