/*
 * Stores per-user preference values under keys built from a name plus the user's uid.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 等级任务状态：十次视频任务是否完成、每日礼包展示次数（按天）
 */
public class SpLevel {
    private static final String TEN_VIDEO_TASK_FINISH = "TEN_VIDEO_TASK_FINISH";
    private static final String SHOW_DAILY_GIFT_COUNT = "SHOW_DAILY_GIFT_COUNT";

    public static void setTenVideoTaskIsFinish(boolean finish) {
        SPUtils.put(TEN_VIDEO_TASK_FINISH + SpUser.getUserInfo().getUid(), finish);
    }

    public static void addShowDailyGiftCount() {
        // The key also carries today's yyyyMMdd date, so each new day reads a fresh key whose
        // default is 0.
        String key = SHOW_DAILY_GIFT_COUNT + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(key, (int) SPUtils.get(key, 0) + 1);
    }
}
