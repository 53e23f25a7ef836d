/*
 * Random helpers backed by one shared Random instance.
 */
package com.pritania.util;

import java.util.Random;

/**
 * 通用工具
 */
public class CommonUtil {
    private static final Random RANDOM = new Random();

    /** 随机 8 位数字用户 id */
    public static String genUid() {
        // nextInt(90000000) gives 0 to 89999999, so results span 10000000 to 99999999, always
        // eight digits, and nothing checks for uniqueness.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
