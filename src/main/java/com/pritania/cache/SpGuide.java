/*
 * Stores one-time guide flags as booleans in SPUtils, each under its own constant key, with one
 * getter that passes false as the default and one setter that writes the value. The keys carry no
 * user id, so a flag set under one account is read the same under any other account on the device.
 * Only GUIDE_SHOW_DAILY_GIFT adds a date, and that date is fixed when the class loads. The methods
 * share nothing but the key strings, so they can be called in any order.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpGuide {
    /**
     * The keys from here to GUIDE_DRAW_FRAGMENT_END belong to the first seven flag pairs, whose
     * methods catch only NumberFormatException.
     */
    private static final String GUIDE_INDEX = "guide_index";
    private static final String GUIDE_FREE = "guide_FREE";
    private static final String GUIDE_RANKING = "guide_ranking";
    private static final String GUIDE_EXCHANGE = "guide_exchange";
    private static final String GUIDE_EXCHANGE_BIDDING = "guide_exchange_bidding";
    private static final String GUIDE_DRAW_FRAGMENT_FIRST = "guide_draw_fragment_first";
    private static final String GUIDE_DRAW_FRAGMENT_END = "guide_draw_fragment_end";

    //卡牌兑换
    private final static String GUIDE_CARD_LIST = "GUIDE_CARD_LIST";
    /**
     * These key strings are also the stored names, so changing any of them makes earlier stored
     * flags unreadable through this class.
     */
    private final static String GUIDE_CARD_OPEN = "GUIDE_CARD_OPEN";
    private final static String GUIDE_CARD_OPEN_POSITION = "GUIDE_CARD_OPEN_POSITION";
    private final static String GUIDE_CARD_DRAW_FIVE = "GUIDE_CARD_DRAW_FIVE";

    /**
     * Being static final, the date is taken once when the class initializes. A process that runs
     * past midnight keeps using the earlier day's key until it restarts, and the first load on a
     * new day starts from the false default.
     */
    private static final String GUIDE_SHOW_DAILY_GIFT = "GUIDE_SHOW_DAILY_GIFT" + DateUtil.format("yyyyMMdd", new Date());
    /**
     * The keys from here on, like the card keys above, have methods that catch any Exception.
     */
    private static final String GUIDE_GET_CARD_SHOW_DIALOG = "GUIDE_GET_CARD_SHOW_DIALOG";
    private final static String GUIDE_MINE_RECORD_SHOW = "GUIDE_MINE_RECORD_SHOW";
    private final static String GUIDE_MINE_RECORD_SHOW_FIRST = "GUIDE_MINE_RECORD_SHOW_FIRST";
    private static final String GUIDE_DRAW_CARD_FIVE_FINISH = "GUIDE_DRAW_CARD_FIVE_FINISH";
    private static final String GUIDE_CARD_SUCCESS_GUIDE = "GUIDE_CARD_SUCCESS_GUIDE";
    private static final String GUIDE_LEVEL_DETAIL = "GUIDE_LEVEL_DETAIL";

    /**
     * guide starts as false, so a NumberFormatException gives false. Any other exception, such as
     * a ClassCastException when the key holds a non-boolean, reaches the caller.
     */
    public static boolean isGuide() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_INDEX, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    /**
     * Only a NumberFormatException from the write is caught and printed; anything else propagates.
     */
    public static void setGuide(boolean guide) {
        try {
            SPUtils.put(GUIDE_INDEX, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean isGuideFree() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_FREE, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideFree(boolean guide) {
        try {
            SPUtils.put(GUIDE_FREE, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean isGuideRanking() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_RANKING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideRanking(boolean guide) {
        try {
            SPUtils.put(GUIDE_RANKING, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean isGuideExchange() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_EXCHANGE, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideExchange(boolean guide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean isGuideExchangeBidding() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_EXCHANGE_BIDDING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideExchangeBidding(boolean guide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE_BIDDING, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean getGuideDrawFragmentFirst() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_DRAW_FRAGMENT_FIRST, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideDrawFragmentFirst(boolean guide) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_FIRST, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same narrow catch as isGuide(), with false as both the default and the fallback.
     */
    public static boolean getGuideDrawFragmentEnd() {
        boolean guide = false;
        try {
            guide = (boolean) SPUtils.get(GUIDE_DRAW_FRAGMENT_END, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return guide;
    }

    public static void setGuideDrawFragmentEnd(boolean guide) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_END, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * From here the catch takes any Exception, so a wrongly typed stored value or a failure inside
     * SPUtils returns false instead of propagating.
     */
    public static boolean isGuideCardList() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_CARD_LIST, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * From here any exception from the write is printed and the value is not stored, and the
     * caller is not told.
     */
    public static void setGuideCardList(boolean guide) {
        try {
            SPUtils.put(GUIDE_CARD_LIST, guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGuideCardOpen() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_CARD_OPEN, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideCardOpen(boolean guide) {
        try {
            SPUtils.put(GUIDE_CARD_OPEN, guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is read as a boolean with false as the default, just like the other flags.
     */
    public static boolean isGuideCardOpenPosition() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_CARD_OPEN_POSITION, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideCardOpenPosition(boolean guide) {
        try {
            SPUtils.put(GUIDE_CARD_OPEN_POSITION, guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false until setGuideCardDrawFive(true) has been called, and again after it is set
     * back to false.
     */
    public static boolean isGuideCardDrawFive() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_CARD_DRAW_FIVE, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideCardDrawFive(boolean guide) {
        try {
            SPUtils.put(GUIDE_CARD_DRAW_FIVE, guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the key dated when the class loaded, so it returns true only if
     * setGuideShowDailyGift(true) ran under that same key.
     */
    public static boolean isGuideShowDailyGift() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_SHOW_DAILY_GIFT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes under the dated key; nothing in this class removes the entries left by earlier days.
     */
    public static void setGuideShowDailyGift(boolean showDailyGift) {
        try {
            SPUtils.put(GUIDE_SHOW_DAILY_GIFT, showDailyGift);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGuideGetCardShowDialog() {
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_GET_CARD_SHOW_DIALOG, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideGetCardShowDialog(boolean guide) {
        try {
            SPUtils.put(GUIDE_GET_CARD_SHOW_DIALOG, guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false; this key has no user or date part, so the value lasts across days and
     * accounts.
     */
    public static boolean isGuideMineRecordShow(){
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_MINE_RECORD_SHOW, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideMineRecordShow(boolean show){
        try {
            SPUtils.put(GUIDE_MINE_RECORD_SHOW,show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate key from GUIDE_MINE_RECORD_SHOW, so each of the two flags can be set without
     * changing the other.
     */
    public static boolean isGuideMineRecordShowFirst(){
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_MINE_RECORD_SHOW_FIRST, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideMineRecordShowFirst(boolean show){
        try {
            SPUtils.put(GUIDE_MINE_RECORD_SHOW_FIRST,show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the key is unset or its read throws.
     */
    public static boolean isGuideDrawCardFiveFinish(){
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_DRAW_CARD_FIVE_FINISH, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideDrawCardFiveFinish(boolean finish){
        try {
            SPUtils.put(GUIDE_DRAW_CARD_FIVE_FINISH,finish);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the key is unset or its read throws.
     */
    public static boolean isGuideCardSuccessGuide(){
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_CARD_SUCCESS_GUIDE, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setGuideCardSuccessGuide(boolean guide){
        try {
            SPUtils.put(GUIDE_CARD_SUCCESS_GUIDE,guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the key is unset or its read throws; it is read with no user or date
     * part, like the other flags after the card keys.
     */
    public static boolean isGuideLevelDetail(){
        boolean result = false;
        try {
            result = (boolean) SPUtils.get(GUIDE_LEVEL_DETAIL, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the flag under a fixed key, so calling it twice with the same value leaves the same
     * stored state.
     */
    public static void setGuideLevelDetail(boolean guide){
        try {
            SPUtils.put(GUIDE_LEVEL_DETAIL,guide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
