package com.pritania.config;

/**
 * 全局常量
 */
public class Constant {
    /** true: 皮肤版（兑换游戏皮肤），false: 实物版 */
    public static boolean IS_SKIN = true;
}
