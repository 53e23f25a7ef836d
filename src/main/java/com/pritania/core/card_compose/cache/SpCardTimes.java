/*
 * Keeps integer counters for each user and each day in SPUtils preferences. Every getter reads
 * key(name) with a default. Every add or reduce reads through that getter and writes the new value
 * back, so each update is a read followed by a write. The TIMES counter starts at 10 and can move
 * both ways. The other counters start at 0 and only increase. Values from earlier days stay
 * stored, but no method here reads them again.
 */
package com.pritania.core.card_compose.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCardTimes {
    /**
     * Keys append the uid and the yyyyMMdd date, both read by key() at each use, so the counters
     * start again on a new day and belong to the user signed in. getUserInfo() is dereferenced
     * there, so a user must be available before use.
     */
    private static final String TIMES = "card_times";

    private static final String OPEN_CARD_NUM_NO_AD = "OPEN_CARD_NUM_NO_AD";
    private static final String OPEN_CARD_COIN_NO_AD = "OPEN_CARD_COIN_NO_AD";
    private static final String OPEN_CARD_DEBRIS_NO_AD = "OPEN_CARD_DEBRIS_NO_AD";
    private static final String OPEN_CARD_LEVEL_NO_AD = "OPEN_CARD_LEVEL_NO_AD";
    private static final String OPEN_RED_PAPER_TIME = "OPEN_RED_PAPER_TIME";
    private static final String OPEN_SEND_RED_PAPER_TIME = "OPEN_SEND_RED_PAPER_TIME";
    private static final String OPEN_SEND_RED_PAPER_TIME_SPRIT = "OPEN_SEND_RED_PAPER_TIME_SPRIT";

    /**
     * The name, uid and eight-digit date are joined with no separator. For example, name
     * "card_times" with uid 42 yields "card_times42" followed by today's date digits.
     */
    private static String key(String name) {
        return name + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }


    public static void addTimes() {//加次数
        try {
            // Inside the try, the read and the key lookup in getTimes are covered. A failed user
            // lookup or unboxing is printed, and the stored value stays unchanged.
            SPUtils.put(key(TIMES), getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {//减次数
        try {
            // No lower bound is applied: starting from the default 10, eleven calls leave -1
            // stored.
            SPUtils.put(key(TIMES), getTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {//获取次数 默认10
        // Returns 10 whenever today's key for this user has never been written or has been
        // removed. The getter itself is not wrapped in try, so direct callers see any exception.
        return (int) SPUtils.get(key(TIMES), 10);
    }

    public static void clear() {
        // Removes only today's entry for the current user, so the next getTimes returns the
        // default 10 again.
        SPUtils.remove(key(TIMES));
    }


    public static int getOpenCardNumNoAD() {
        // The no-ad counters below all default to 0 and follow the same read-then-add-one pattern,
        // each under its own key name.
        return (int) SPUtils.get(key(OPEN_CARD_NUM_NO_AD), 0);
    }

    public static void addOpenCardNumNoAD() {
        try {
            // For example, three calls on a fresh day move the stored value from 0 to 3.
            SPUtils.put(key(OPEN_CARD_NUM_NO_AD), getOpenCardNumNoAD() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static int getOpenCardCoinNoAD() {
        return (int) SPUtils.get(key(OPEN_CARD_COIN_NO_AD), 0);
    }

    public static void addOpenCardCoinNoAD() {
        try {
            SPUtils.put(key(OPEN_CARD_COIN_NO_AD), getOpenCardCoinNoAD() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getOpenCardDebrisNoAD() {
        return (int) SPUtils.get(key(OPEN_CARD_DEBRIS_NO_AD), 0);
    }

    public static void addOpenCardDebrisNoAD() {
        try {
            SPUtils.put(key(OPEN_CARD_DEBRIS_NO_AD), getOpenCardDebrisNoAD() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static int getOpenCardLevelNoAD() {
        return (int) SPUtils.get(key(OPEN_CARD_LEVEL_NO_AD), 0);
    }

    public static void addOpenCardLevelNoAD() {
        try {
            SPUtils.put(key(OPEN_CARD_LEVEL_NO_AD), getOpenCardLevelNoAD() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenRedPaperTime() {
        return (int) SPUtils.get(key(OPEN_RED_PAPER_TIME), 0);
    }

    public static void addOpenRedPaperTime() {
        try {
            SPUtils.put(key(OPEN_RED_PAPER_TIME), getOpenRedPaperTime() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenSendRedPaperTime() {
        return (int) SPUtils.get(key(OPEN_SEND_RED_PAPER_TIME), 0);
    }

    public static void addOpenSendRedPaperTime() {
        try {
            SPUtils.put(key(OPEN_SEND_RED_PAPER_TIME), getOpenSendRedPaperTime() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenSendRedPaperTimeSprit() {
        // Each red paper counter is keyed separately, so incrementing one never changes the
        // others.
        return (int) SPUtils.get(key(OPEN_SEND_RED_PAPER_TIME_SPRIT), 0);
    }

    public static void addOpenSendRedPaperTimeSprit() {
        try {
            SPUtils.put(key(OPEN_SEND_RED_PAPER_TIME_SPRIT), getOpenSendRedPaperTimeSprit() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
