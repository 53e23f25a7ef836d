/*
 * Produces random increments for score, activity and rate. It keeps a daily ad-view count, a rate
 * capped at 1000, a critical-hit counter and a JSON hit record in shared preferences. The size of
 * the score increment shrinks in steps as the stored score from SpScore grows. Ad counts are keyed
 * by today's date, so each new day starts from zero without any clearing. Callers get one shared
 * instance through getInstance.
 */
package com.pritania.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.GetHitBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.Random;

public class ScoreManager {

    private static volatile ScoreManager _instance = null;
    private Random random;
    private static Gson mGson = new Gson();

    private ScoreManager() {
        random = new Random();
    }

    /**
     * Double-checked locking: the volatile field stops another thread from seeing a half-built
     * instance, and the inner check stops two threads from each creating one.
     */
    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Picks a band from the stored score and returns the band's base plus nextInt(span). For
     * example, at score 2500 it returns 100 plus 0 to 129, so 100 to 229. At 9500 or above it
     * returns 10 to 39. The value is only returned here and is never added to the stored score.
     */
    public int addRandomScore() {
        /*增加游戏分数*/
        double score = getScore();
        int randomNum = 0;
        if (score < 2000) {
            randomNum = 100 + random.nextInt(150);
        } else if (score < 3000) {
            randomNum = 100 + random.nextInt(130);
        } else if (score < 4000) {
            randomNum = 100 + random.nextInt(100);
        } else if (score < 6000) {
            randomNum = 80 + random.nextInt(100);
        } else if (score < 7000) {
            randomNum = 50 + random.nextInt(130);
        } else if (score < 7500) {
            randomNum = 40 + random.nextInt(120);
        } else if (score < 8000) {
            randomNum = 40 + random.nextInt(100);
        } else if (score < 8500) {
            randomNum = 40 + random.nextInt(80);
        } else if (score < 9000) {
            randomNum = 20 + random.nextInt(60);
        } else if (score < 9500) {
            randomNum = 10 + random.nextInt(50);
        } else {
            randomNum = 10 + random.nextInt(30);
        }
        return randomNum;
    }

    public int addRandomActive() {
        /*增加活跃度(1-9随机增加)*/
        // nextInt(9) gives 0 to 8, so the result is 1 to 9.
        return random.nextInt(9) + 1;
    }

    public double getScore() {
        /*获取游戏分数*/
        return SpScore.getScore();
    }

    public String getScoreStr() {
        /*获取游戏分数*/
        return String.valueOf(SpScore.getScore());
    }

    public long getTimes(Activity activity) {
        // The key is ad_times followed by today's yyyyMMdd date, so after midnight this reads 0
        // until addTimes runs on the new date.
        return (long) SPUtils.get(activity, "ad_times" + DateUtil.format("yyyyMMdd", new Date()), 0L);
    }

    public void addTimes(Activity activity) {
        String times = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(activity, times, (long) SPUtils.get(activity, times, 0L) + 1);
    }

    public void clearTimes(Activity activity) {
        SPUtils.put(activity, "ad_times" + DateUtil.format("yyyyMMdd", new Date()), 0L);
    }

    public long getRate(Activity activity) {
        return (long) SPUtils.get(activity, "rate", 0L);
    }

    public long addRate(Activity activity) {
        long rate = (long) SPUtils.get(activity, "rate", 0L);
        // nextInt(20) + 5 gives 5 to 24. The stored rate is capped at 1000, but the full addNum is
        // still returned. For example, rate 995 plus 20 stores 1000 and returns 20.
        long addNum = random.nextInt(20) + 5;
        long curRate = rate + addNum;
        SPUtils.put(activity, "rate", curRate > 1000 ? 1000 : curRate);
        return addNum;
    }

    public long getCriticalTimes(Activity activity) {
        return (long) SPUtils.get(activity, "critical_time", 0L);
    }

    public void addCriticalTimes(Activity activity) {
        SPUtils.put(activity, "critical_time", (long) SPUtils.get(activity, "critical_time", 0L) + 1);
    }

    /*保存记录数据*/
    public void saveHitRecordBean(Activity activity, GetHitBean getHitBean) {
        SPUtils.put(activity, "get_hit_record_bean", mGson.toJson(getHitBean));
    }

    public GetHitBean getHitRecordBean(Activity activity) {
        String data = (String) SPUtils.get(activity, "get_hit_record_bean", "");
        // A missing or empty record gives a fresh GetHitBean, so callers never get null here.
        if (!TextUtils.isEmpty(data)) {
            return mGson.fromJson(data, GetHitBean.class);
        } else {
            return new GetHitBean();
        }
    }
}
