package com.pritania.core.comment;

import com.sw.basiclib.utils.SPUtils;

/**
 * Flags of the five-star review flow: a market visit is pending (reception), the user stayed away
 * long enough (reception time), and whether the review entry may be shown.
 */
public class SpReception {
    private static final String RECEPTION = "good_comment_reception";
    private static final String RECEPTION_TIME = "good_comment_reception_time";
    private static final String SHOW_GOOD_COMMENT = "good_comment_show";

    public static void setReception(boolean reception) {
        SPUtils.put(RECEPTION, reception);
    }

    public static boolean getReception() {
        return (boolean) SPUtils.get(RECEPTION, false);
    }

    public static void setReceptionTime(boolean receptionTime) {
        SPUtils.put(RECEPTION_TIME, receptionTime);
    }

    public static boolean getReceptionTime() {
        return (boolean) SPUtils.get(RECEPTION_TIME, false);
    }

    public static void setShowGoodComment(boolean show) {
        SPUtils.put(SHOW_GOOD_COMMENT, show);
    }
}
