/*
 * Saves per-user beans as Gson JSON strings under a name-plus-uid key and reads the red card info
 * back from that JSON.
 */
package com.pritania.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.core.card_compose.bean.CardTypeListBean;
import com.pritania.entity.RedChatCardBean;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

/**
 * 卡池缓存（按用户，JSON 存储）
 */
public class SpRedChat {
    private static final String RED_CARD_INFO = "RED_CARD_INFO";
    private static final String CARD_LIST_TYPE = "CARD_LIST_TYPE";
    private static final Gson GSON = new Gson();

    /** 本地已安装游戏对应的卡片类型 id（排在前面的顺序） */
    public static void saveCardListType(CardTypeListBean bean) {
        // Each save replaces the JSON stored earlier for this user.
        SPUtils.put(CARD_LIST_TYPE + SpUser.getUserInfo().getUid(), GSON.toJson(bean));
    }

    public static void saveRedCardInfo(RedChatCardBean bean) {
        SPUtils.put(RED_CARD_INFO + SpUser.getUserInfo().getUid(), GSON.toJson(bean));
    }

    /** 没有缓存时返回空的 bean，不返回 null */
    public static RedChatCardBean getRedCardInfo() {
        String json = (String) SPUtils.get(RED_CARD_INFO + SpUser.getUserInfo().getUid(), "");
        // An empty string means nothing was saved, and Gson also returns null for the text null;
        // the next line turns both cases into a new bean.
        RedChatCardBean bean = TextUtils.isEmpty(json) ? null : GSON.fromJson(json, RedChatCardBean.class);
        return bean == null ? new RedChatCardBean() : bean;
    }
}
