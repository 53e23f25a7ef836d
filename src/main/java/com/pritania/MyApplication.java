/*
 * Runs at process start to keep the application context, set up preference storage and obtain a
 * guest token when none is stored. It also holds weak references to two balance TextViews
 * registered by pages, so updateScore writes the current score text to whichever of them is still
 * alive without keeping a finished page in memory.
 */
package com.pritania;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pritania.cache.token.SpToken;
import com.pritania.common.ScoreManager;
import com.sw.basiclib.login.LoginHelper;
import com.sw.basiclib.utils.SPUtils;

import java.lang.ref.WeakReference;

/**
 * 应用入口：保存全局 Context，初始化依赖库（偏好存储、游客登录）；管理页面上显示金币余额的 TextView
 */
public class MyApplication extends Application {
    private static Context appContext;
    private static WeakReference<TextView> freeTakeScoreTv = new WeakReference<>(null);
    private static WeakReference<TextView> welfareScoreTv = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SPUtils.init(this);
        // The guest login happens only when the stored token is empty, so an existing token is
        // kept.
        if (TextUtils.isEmpty(SpToken.getToken())) SpToken.saveToken(LoginHelper.guestLogin());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 转盘页金币余额 */
    public static void setFreeTakeScoreTv(TextView tv) {
        freeTakeScoreTv = new WeakReference<>(tv);
    }

    /** 许愿页金币余额 */
    public static void setWelfareScoreTv(TextView tv) {
        welfareScoreTv = new WeakReference<>(tv);
    }

    /** 把当前金币余额写到已登记的 TextView 上 */
    public static void updateScore() {
        String score = ScoreManager.getInstance().getScoreStr();
        TextView free = freeTakeScoreTv.get();
        if (free != null) free.setText(score);
        TextView welfare = welfareScoreTv.get();
        if (welfare != null) welfare.setText(score);
    }
}
