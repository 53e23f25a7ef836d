/*
 * Keeps per-user, per-day counters and prize values in SPUtils, and every read or write goes
 * through key(). Each add method reads the current value, adds one and writes it back inside a try
 * that prints and drops any exception. The getters have no try, so a failure in key() or in the
 * int cast reaches their caller. The methods share only the key strings, so they can be called in
 * any order.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCardTimes {

    /**
     * Each key ends with the user id and a yyyyMMdd date, so every user gets fresh counters each
     * day. key() adds both at each use, so a process that runs past midnight, or across a change
     * of user, moves on to the new day and user.
     */
    private static final String TIMES = "card_times";
    private static final String OPEN_CARD_NUM_NO_AD = "OPEN_CARD_NUM_NO_AD";
    private static final String OPEN_CARD_COIN_NO_AD = "OPEN_CARD_COIN_NO_AD";
    private static final String OPEN_CARD_DEBRIS_NO_AD = "OPEN_CARD_DEBRIS_NO_AD";
    private static final String OPEN_CARD_LEVEL_NO_AD = "OPEN_CARD_LEVEL_NO_AD";
    private static final String ONLINE_PRIZE = "OLinePrize";
    private static final String ONLINE_PRIZE_TIME = "ONLINE_PRIZE_TIME";
    private static final String ONLINE_PRIZE_TIME_GET = "ONLINE_PRIZE_TIME_GET";

    /**
     * Joins name, uid and the yyyyMMdd date with no separator, so TIMES for uid 42 becomes
     * "card_times42" followed by today's date.
     */
    private static String key(String name) {
        return name + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes(){
        try {
            SPUtils.put(key(TIMES), getTimes()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one less than the current value with no lower bound, so from the default 10, eleven
     * calls leave -1.
     */
    public static void reduceTimes(){
        try {
            SPUtils.put(key(TIMES), getTimes()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 10 is the default handed to SPUtils.get, so a user with nothing written under today's key
     * reads 10.
     */
    public static int getTimes(){
       return (int) SPUtils.get(key(TIMES), 10);
    }

    /**
     * Removes only today's TIMES key for the current user; the no-ad counters, the prize values
     * and earlier days' keys stay.
     */
    public static void clear(){
        SPUtils.remove(key(TIMES));
    }

    /**
     * The four no-ad counters follow one pattern: default 0, plus one per add call, and a fresh
     * start only when the date or user changes the key.
     */
    public static int getOpenCardNumNoAD(){
        return (int) SPUtils.get(key(OPEN_CARD_NUM_NO_AD), 0);
    }

    public static void addOpenCardNumNoAD(){
        try {
            SPUtils.put(key(OPEN_CARD_NUM_NO_AD), getOpenCardNumNoAD()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenCardCoinNoAD(){
        return (int) SPUtils.get(key(OPEN_CARD_COIN_NO_AD), 0);
    }

    public static void addOpenCardCoinNoAD(){
        try {
            SPUtils.put(key(OPEN_CARD_COIN_NO_AD), getOpenCardCoinNoAD()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenCardDebrisNoAD(){
        return (int) SPUtils.get(key(OPEN_CARD_DEBRIS_NO_AD), 0);
    }

    public static void addOpenCardDebrisNoAD(){
        try {
            SPUtils.put(key(OPEN_CARD_DEBRIS_NO_AD), getOpenCardDebrisNoAD()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getOpenCardLevelNoAD(){
        return (int) SPUtils.get(key(OPEN_CARD_LEVEL_NO_AD), 0);
    }

    public static void addOpenCardLevelNoAD(){
        try {
            SPUtils.put(key(OPEN_CARD_LEVEL_NO_AD), getOpenCardLevelNoAD()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The state is stored as given, with no range check; its getter defaults to 0.
     */
    public static void setPrizeState(int state) {
        try {
            SPUtils.put(key(ONLINE_PRIZE), state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPrizeState() {
        return (int) SPUtils.get(key(ONLINE_PRIZE), 0);
    }

    public static void setPrizeTimeState(int state) {
        try {
            SPUtils.put(key(ONLINE_PRIZE_TIME), state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The default is 1000 * 60 * 10 = 600000 for a key with no stored value.
     */
    public static int getPrizeTimeState() {
        return (int) SPUtils.get(key(ONLINE_PRIZE_TIME), 1000 * 60 * 10);
    }

    public static void setPrizeTimeStateGet(int state){
        try {
            SPUtils.put(key(ONLINE_PRIZE_TIME_GET),state);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 0 and, like every value here, is kept apart for each user and day.
     */
    public static int getPrizeTimeStateGet(){
        return (int) SPUtils.get(key(ONLINE_PRIZE_TIME_GET),0);
    }

}
