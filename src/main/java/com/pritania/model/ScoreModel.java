/*
 * A singleton over the balance in SpScore. Each change reads the stored value, writes the new one,
 * calls MyApplication.updateScore, then passes the new balance to the callback, all synchronously.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;

import com.pritania.MyApplication;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 金币账本（本地 SpScore）：加减金币后刷新页面上的金币显示，成功时回调新的余额
 */
public class ScoreModel {
    /** 加金币来源：奖励 */
    public static final String ID_ADD_SCORE_4 = "4";
    /** 币种：金币 */
    public static final String TYPE_SCORE_1 = "1";
    private static final ScoreModel INSTANCE = new ScoreModel();

    public static ScoreModel getInstance() {
        return INSTANCE;
    }

    public void addScore(Context context, String id, String amount, String type, Callable<Double> callBack) {
        // amount is a decimal string: a balance of 100 plus 28.5 stores 128.5. A non-numeric
        // string throws NumberFormatException before anything is stored.
        double score = SpScore.getScore() + Double.parseDouble(amount);
        SpScore.setScore(score);
        MyApplication.updateScore();
        callBack.call(score);
    }

    /** 余额不足时不扣、不回调 */
    public void consumeScore(Activity activity, String type, String amount, Callable<Double> callBack) {
        double cost = Double.parseDouble(amount);
        // A balance of 50 with a cost of 88 returns here; a balance of 88 with a cost of 88 goes
        // on and leaves 0.
        if (SpScore.getScore() < cost) return;
        double score = SpScore.getScore() - cost;
        SpScore.setScore(score);
        MyApplication.updateScore();
        callBack.call(score);
    }
}
