/*
 * Sets or clears the left compound drawable of a TextView, or clears all four.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * TextView 图标设置
 */
public class ViewUtils {
    /** 文字左侧图标，drawableRes 为 0 时去掉 */
    public static void setDrawLeft(Context context, int drawableRes, TextView tv) {
        Drawable left = drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes);
        // Top, right and bottom are set to null as well, so any drawable on those sides is
        // dropped; intrinsic bounds mean no setBounds call is needed.
        tv.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
    }

    public static void clearDraw(Context context, TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
