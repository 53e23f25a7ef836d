// Stand-in for the maker's basiclib SpScore: the coin balance kept in prefs.
package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

public class SpScore {
    private static final String SCORE = "sp_score";

    public static double getScore() {
        return Double.parseDouble((String) SPUtils.get(SCORE, "0"));
    }

    /** Stores the balance the server reports (for model.ScoreModel). */
    public static void setScore(double score) {
        SPUtils.put(SCORE, String.valueOf(score));
    }
}
