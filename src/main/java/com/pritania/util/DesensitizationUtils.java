/*
 * A single helper that masks names for display.
 */
package com.pritania.util;

import android.text.TextUtils;

/**
 * 脱敏显示
 */
public class DesensitizationUtils {
    /** 隐去名字中间部分：12345678 -> 12****78，短名只留首字 */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name)) return "";
        // Lengths 1 to 4 keep only the first char, so abcd becomes a***. From length 5 on, abcde
        // becomes ab****de.
        if (name.length() <= 4) return name.charAt(0) + "***";
        return name.substring(0, 2) + "****" + name.substring(name.length() - 2);
    }
}
