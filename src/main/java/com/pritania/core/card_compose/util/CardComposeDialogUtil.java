/*
 * Static helpers that build the card-compose dialogs and add them to the activity's fragment
 * manager. Every dialog except the rule dialog goes through show(), which makes it non-cancelable
 * and commits it under its own tag. The success and fail variants share CardComposeResultDialog
 * and differ only in their texts, button label and the event object passed in. The rule dialog
 * goes through DialogUtil with the fixed RULE text instead.
 */
package com.pritania.core.card_compose.util;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.bean.CardComposeFailBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.dialog.CardComposeDrawCardDialog;
import com.pritania.core.card_compose.dialog.CardComposeDrawCardTenDialog;
import com.pritania.core.card_compose.dialog.CardComposeResultDialog;
import com.pritania.event.SuceessCardEvent;
import com.pritania.event.ToGetLuckEvent;
import com.pritania.util.DialogUtil;

import java.util.List;

/**
 * Dialogs of the card-compose screens. The context must be a FragmentActivity.
 */
public class CardComposeDialogUtil {

    /**
     * Activity rules shown by showCardComposeRule, one numbered rule per line.
     */
    private static final String RULE = "1. 每次开盒消耗1000金币，随机获得10张卡牌碎片。\n"
            + "2. 集齐碎片即可合成：R卡需3片，SR卡需5片，SSR卡需8片。\n"
            + "3. 合成需要等待一段时间，可在奖品记录中加速（R卡2次，其他3次）。\n"
            + "4. 合成有一定概率失败，失败后下次合成成功率提升。\n"
            + "5. 若发现作弊行为则取消奖励，在法律许可范围内，活动的最终解释权归本APP所有。";

    public static void showCardComposeRule(FragmentActivity activity) {
        DialogUtil.showRuleDialog(activity.getSupportFragmentManager(), "活动规则", RULE, true);
    }

    public static void showDrawCardDialog(Context context, List<CardComposeDrawCardBean> beans) {
        show(context, new CardComposeDrawCardDialog(beans), "CardComposeDrawCardDialog");
    }

    public static void showDrawCardTenDialog(Context context, List<CardComposeDrawCardBean> beans) {
        show(context, new CardComposeDrawCardTenDialog(beans), "CardComposeDrawCardTenDialog");
    }

    public static void showComposeSuccess(Context context, CardComposeRecordBean bean) {
        show(context, new CardComposeResultDialog("合成成功", bean.getPicture(), bean.getName(), bean.getCardQuality(),
                "奖品已放入待领取", "去领取", new SuceessCardEvent()), "CardComposeSuccess");
    }

    public static void showComposeFailDialog(Context context, CardComposeFailBean bean) {
        // nextRate is appended as is, so a value of 30 shows as 30%.
        show(context, new CardComposeResultDialog("合成失败", bean.getPicture(), bean.getName(), bean.getCardQuality(),
                "下次合成成功率提升至" + bean.getNextRate() + "%", "去抽幸运星", new ToGetLuckEvent()), "CardComposeFail");
    }

    /**
     * Throws ClassCastException if the context is not a FragmentActivity. commitAllowingStateLoss
     * lets this run after the state is saved, where commit would throw, but the dialog may then be
     * lost on a restore.
     */
    private static void show(Context context, DialogFragment dialog, String tag) {
        dialog.setCancelable(false);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(dialog, tag).commitAllowingStateLoss();
    }
}
