/*
 * One shared entry point for auto, banner and insert ads; each call only writes a debug log when
 * AdConfig.OPEN_AD is true and otherwise does nothing.
 */
package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pritania.plugs.CallBack;
import com.silas.log.KLog;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 广告管理：开屏自动广告、横幅、插屏。广告 SDK 为占位实现，不展示任何广告、不添加视图
 */
public class AdManage {
    /** 小横幅高度（dp） */
    public static final int BANNER_SMALL_HEIGHT = 60;
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final AdManage INSTANCE = new AdManage();

    public static AdManage getInstance() {
        return INSTANCE;
    }

    public void initAutoAd(Activity activity) {
        if (AdConfig.OPEN_AD) KLog.d("auto ad " + activity.getLocalClassName());
    }

    /** callBack 在广告关闭时回调；占位实现不展示广告，也就不回调 */
    public void showBannerAd(Activity activity, FrameLayout container, int height, CallBack callBack) {
        if (AdConfig.OPEN_AD) KLog.d("banner ad " + height);
    }

    public void showInsertAd(Activity activity, int adKey, CallBack callBack) {
        if (AdConfig.OPEN_AD) KLog.d("insert ad " + adKey);
    }
}
