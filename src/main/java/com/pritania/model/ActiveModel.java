/*
 * A singleton that keeps a running total per user under ACTIVE_NUM plus the uid. It hands the new
 * total to the callback on the caller's thread.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.cache.token.SpToken;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

/**
 * 晶石（活跃度）账本，按用户存本地；成功时回调新的余额
 */
public class ActiveModel {
    /** 来源：看视频 */
    public static final String TYPE_ACTIVE_MINE_VIDEO = "mine_video";
    private static final String ACTIVE = "ACTIVE_NUM";
    private static final ActiveModel INSTANCE = new ActiveModel();

    public static ActiveModel getInstance() {
        return INSTANCE;
    }

    /** checkLogin 为 true 时未登录（没有 token）不加 */
    public void addActiveCheckLogin(Context context, String type, int amount, boolean checkLogin, Callable<Integer> callBack) {
        // Returning here skips the callback, so the caller gets no signal that nothing was added.
        if (checkLogin && TextUtils.isEmpty(SpToken.getToken())) return;
        String key = ACTIVE + SpUser.getUserInfo().getUid();
        // 0 is the default passed for the key; a stored 30 plus an amount of 10 stores and returns
        // 40.
        int active = (int) SPUtils.get(key, 0) + amount;
        SPUtils.put(key, active);
        callBack.call(active);
    }
}
