/*
 * Keeps two per-user, per-day counters in preferences; each add reads today's value and writes it
 * back plus one.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 无广告时每日领取次数（按用户、按天计数，换天从 0 开始）
 */
public class SpNotAdTimes {
    private static final String DAILY_GET_COIN_NUM = "DAILY_GET_COIN_NUM";
    private static final String DAILY_GET_ACTIVE_NUM = "DAILY_GET_ACTIVE_NUM";

    private static String todayKey(String name) {
        // Because the date is part of the key, a new day's get finds no entry and returns the
        // default 0, and earlier days' entries are never read again.
        return name + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getDailyGetCoinNum() {
        return (int) SPUtils.get(todayKey(DAILY_GET_COIN_NUM), 0);
    }

    public static void addDailyGetCoinNum() {
        SPUtils.put(todayKey(DAILY_GET_COIN_NUM), getDailyGetCoinNum() + 1);
    }

    public static int getDailyGetActiveNum() {
        return (int) SPUtils.get(todayKey(DAILY_GET_ACTIVE_NUM), 0);
    }

    public static void addDailyGetActiveNum() {
        SPUtils.put(todayKey(DAILY_GET_ACTIVE_NUM), getDailyGetActiveNum() + 1);
    }
}
