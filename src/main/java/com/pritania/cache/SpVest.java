/*
 * Keeps a seven-day sign-in streak per user: the count, the last sign date as yyyyMMdd and a prize
 * flag. getMaxSignIn works out the effective count from the stored date, and the save and add
 * methods write that effective count back, so a broken or finished streak resets on the next
 * write.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 七日签到：连续签到天数、最后签到日期、本轮第七天奖励是否已领（按用户）。
 * 断签（最后签到早于昨天）或签满 7 天后的新一天，连续天数从 0 重新开始。
 */
public class SpVest {
    private static final String SIGN_COUNT = "VEST_SIGN_COUNT";
    private static final String SIGN_DATE = "VEST_SIGN_DATE";
    private static final String SEVEN_DAY_PRIZE = "VEST_SEVEN_DAY_PRIZE";

    private static String key(String name) {
        return name + SpUser.getUserInfo().getUid();
    }

    public static int getMaxSignIn() {
        String last = (String) SPUtils.get(key(SIGN_DATE), "");
        int count = (int) SPUtils.get(key(SIGN_COUNT), 0);
        if (last.equals(DateUtil.format("yyyyMMdd", new Date()))) return count;
        // For example, count 7 signed yesterday gives 0, count 3 signed yesterday gives 3, and an
        // older date or no date at all gives 0.
        return last.equals(DateUtil.INSTANCE.before("yyyyMMdd", new Date(), 1)) && count < 7 ? count : 0;
    }

    public static boolean isTodaySign() {
        return DateUtil.format("yyyyMMdd", new Date()).equals(SPUtils.get(key(SIGN_DATE), ""));
    }

    /** 记录今天已签到（断签或新一轮时先把天数归 0，第七天奖励也重新可领） */
    public static void saveTodaySign() {
        if (getMaxSignIn() == 0) setSevenDayPrizeGet(false);
        // Writes the effective count, so a stale count becomes 0 before the date moves to today.
        SPUtils.put(key(SIGN_COUNT), getMaxSignIn());
        SPUtils.put(key(SIGN_DATE), DateUtil.format("yyyyMMdd", new Date()));
    }

    public static void addMaxSignIn() {
        SPUtils.put(key(SIGN_COUNT), getMaxSignIn() + 1);
    }

    public static boolean getSevenDayPrizeGet() {
        return (boolean) SPUtils.get(key(SEVEN_DAY_PRIZE), false);
    }

    public static void setSevenDayPrizeGet(boolean get) {
        SPUtils.put(key(SEVEN_DAY_PRIZE), get);
    }
}
