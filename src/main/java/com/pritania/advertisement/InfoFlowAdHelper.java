/*
 * Logs the ad key when AdConfig.OPEN_AD is true and otherwise does nothing; activity and container
 * are left untouched.
 */
package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.silas.log.KLog;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 信息流广告：广告 SDK 为占位实现，不往 container 里添加视图
 */
public class InfoFlowAdHelper {
    public static void initAd(Activity activity, int adKey, FrameLayout container) {
        if (AdConfig.OPEN_AD) KLog.d("info flow ad " + adKey);
    }
}
