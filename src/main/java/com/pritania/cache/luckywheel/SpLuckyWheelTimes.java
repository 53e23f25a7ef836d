/*
 * Stores per-user wheel counters with today's date in the key, so each day starts again from the
 * defaults.
 */
package com.pritania.cache.luckywheel;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 幸运转盘次数（按用户、按天）：剩余次数每天默认 10 次，已抽次数每天从 0 开始
 */
public class SpLuckyWheelTimes {
    private static final String TIMES = "lucky_wheel_times";
    private static final String DRAW_TIMES = "lucky_wheel_draw_times";

    private static String todayKey(String name) {
        return name + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getTimes() {
        // With no entry for today the remaining count is 10; reduceTimes subtracts one with no
        // lower bound, so a caller checks getTimes first.
        return (int) SPUtils.get(todayKey(TIMES), 10);
    }

    public static void addTimes() {
        SPUtils.put(todayKey(TIMES), getTimes() + 1);
    }

    public static void reduceTimes() {
        SPUtils.put(todayKey(TIMES), getTimes() - 1);
    }

    public static int getLuckyWheelDrawTimes() {
        return (int) SPUtils.get(todayKey(DRAW_TIMES), 0);
    }

    public static void addLuckyWheelDrawTimes() {
        SPUtils.put(todayKey(DRAW_TIMES), getLuckyWheelDrawTimes() + 1);
    }
}
