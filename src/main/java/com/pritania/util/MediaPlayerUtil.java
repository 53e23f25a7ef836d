package com.pritania.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.silas.log.KLog;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;

/**
 * 音效播放与激励视频
 */
public class MediaPlayerUtil {
    /** 播放 raw 音效，播完释放；无法播放时忽略 */
    public static void playMusic(Context context, int rawRes) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            if (player == null) return;
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            KLog.e("playMusic " + e.getMessage());
        }
    }

    /** 激励视频（广告位 adKey）。Stand-in for the ad SDK's rewarded video: the reward comes at once; with ads off there is no video and no reward. */
    public static void showRewardVideoAd(Context context, int adKey, RewardVideoAdCallBackImpls callBack) {
        if (!AdConfig.OPEN_AD) return;
        KLog.d("reward video " + adKey);
        callBack.onReward(new SwRewardBean());
    }
}
