/*
 * Opens each DialogUtil.showXxx dialog in the test host as the app would, reads its views and
 * clicks its buttons. Callbacks append a label to calls, and tests compare the whole list, which
 * checks both which callbacks fired and their order. A null from shown() proves a dialog closed.
 * Coin and crystal tests check amounts through score() and the ad key through rewardVideo(). The
 * last tests start LoginActivity and SkinExchangeInfoActivity from the intent the host records,
 * each built with its own controller.
 */
package com.pritania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.comment.ShowGoodCommentDialog;
import com.pritania.core.comment.ShowGoodCommentGuideDialog;
import com.pritania.core.dice.RankingDto;
import com.pritania.core.level.LevelWarnDialog;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.CheckUserAdDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.ExchangeNoScoreDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.GetCoinDialog;
import com.pritania.dialog.GetPrizeCoinDialog;
import com.pritania.dialog.LuckRankingShowDialog;
import com.pritania.dialog.NoExchangeRecordDialog;
import com.pritania.dialog.PreviousPeriodRecordDialog;
import com.pritania.dialog.PrizeGiftDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.VestSignInDialog;
import com.pritania.entity.Product;
import com.pritania.event.SignInEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Each DialogUtil.showXxx job as the app calls it: the dialog opens and its buttons do their work. */
public class DialogUtilTest extends DialogTestBase {
    private final List<String> calls = new ArrayList<>();

    /**
     * Tags both callbacks with name so two dialogs sharing this listener type can be told apart in
     * calls.
     */
    private DisclaimerDialog.OnAgreeListener agree(String name) {
        return new DisclaimerDialog.OnAgreeListener() {
            public void onAgree() { calls.add(name + " agree"); }
            public void onDisagree() { calls.add(name + " disagree"); }
        };
    }

    @Test
    public void agreementAndEmulatorDialogsReportTheChoiceAndClose() {
        DialogUtil.showDisclaimerDialog(host.getSupportFragmentManager(), agree("disclaimer"));
        click(shown(DisclaimerDialog.class), R.id.tv_confirm);
        DialogUtil.showExitAppTipDialog(host.getSupportFragmentManager(), agree("exit"));
        // tv_cancel on the exit tip reports a disagreement.
        click(shown(ExitAppTipDialog.class), R.id.tv_cancel);
        DialogUtil.showLoginDisclaimerDialog(host.getSupportFragmentManager(), new LoginDisclaimerDialog.LoginOnAgreeListener() {
            public void onAgree() { calls.add("login agree"); }
            public void onDisagree() { calls.add("login disagree"); }
        });
        click(shown(LoginDisclaimerDialog.class), R.id.tv_confirm);
        DialogUtil.showEmulatorDialog(host, () -> calls.add("emulator"));
        click(shown(EmulatorDialog.class), R.id.tv_confirm);
        assertEquals(List.of("disclaimer agree", "exit disagree", "login agree", "emulator"), calls);
        // Confirming closed these dialogs as well as reporting the choice.
        assertNull(shown(DisclaimerDialog.class));
        assertNull(shown(EmulatorDialog.class));
    }

    @Test
    public void bindingDialogsShowTheAccountsAndReport() {
        // Gson fills only the nickname, which the binding dialogs are expected to show.
        AccountBean mine = new Gson().fromJson("{\"nickname\":\"小明\"}", AccountBean.class);
        AccountBean other = new Gson().fromJson("{\"nickname\":\"小红\"}", AccountBean.class);
        DialogUtil.showBindingDialog(host, mine, "绑定微信", new BindingDialog.Listener() {
            public void onConfirm() { calls.add("bind"); }
            public void onCancel() { calls.add("bind cancel"); }
        });
        BindingDialog binding = shown(BindingDialog.class);
        assertEquals("绑定微信", text(binding, R.id.tv_title));
        assertTrue(text(binding, R.id.tv_content).contains("小明"));
        click(binding, R.id.tv_confirm);
        DialogUtil.showBindingAlertDialog(host, new BindingAlertDialog.Listener() {
            public void onConfirm() { calls.add("alert"); }
            public void onCancel() { calls.add("alert cancel"); }
        });
        click(shown(BindingAlertDialog.class), R.id.tv_cancel);
        assertEquals(List.of("bind", "alert cancel"), calls);
        // No listener is passed here, yet confirm must still close the dialog.
        DialogUtil.showBindingReplaceDialog(host, null, mine, other);
        BindingReplaceDialog replace = shown(BindingReplaceDialog.class);
        assertTrue(text(replace, R.id.tv_content).contains("小明") && text(replace, R.id.tv_content).contains("小红"));
        click(replace, R.id.tv_confirm);
        assertNull(shown(BindingReplaceDialog.class));
    }

    @Test
    public void noticeDialogsCloseAndTheReviewDialogCallsBack() {
        DialogUtil.showNoExchangeRecordDialog(host);
        click(shown(NoExchangeRecordDialog.class), R.id.tv_confirm);
        DialogUtil.showLevelWarnDialog(host);
        click(shown(LevelWarnDialog.class), R.id.tv_confirm);
        DialogUtil.showGoodCommentGuideDialog(host);
        click(shown(ShowGoodCommentGuideDialog.class), R.id.tv_confirm);
        DialogUtil.showGoodCommentDialog(host, () -> calls.add("review"));
        click(shown(ShowGoodCommentDialog.class), R.id.tv_confirm);
        assertEquals(List.of("review"), calls);
        // Each notice dialog closed on its confirm, leaving the host with no fragments, and only
        // the review dialog called back.
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void freeDialogConfirmCallsBackAndCloseDoesNot() {
        // The callback's argument is ignored; only whether it ran matters.
        DialogUtil.showFreeDialog(host, "次数+1", "立即转起来", o -> calls.add("free"));
        FreeDialog free = shown(FreeDialog.class);
        assertEquals("次数+1", text(free, R.id.tv_content_0));
        assertEquals("立即转起来", text(free, R.id.tv_confirm));
        click(free, R.id.tv_confirm);
        DialogUtil.showFreeDialog(host, "次数不足，明天再来吧", "知道了", o -> calls.add("again"));
        // Closing with iv_back dismisses without calling back.
        click(shown(FreeDialog.class), R.id.iv_back);
        assertEquals(List.of("free"), calls);
        assertNull(shown(FreeDialog.class));
    }

    @Test
    public void ruleDialogShowsTheRuleAndCloses() {
        DialogUtil.showRuleDialog(host.getSupportFragmentManager(), "玩法规则", "每天可玩十次", true);
        RuleTipDialog rule = shown(RuleTipDialog.class);
        assertEquals("玩法规则", text(rule, R.id.tv_title));
        assertEquals("每天可玩十次", text(rule, R.id.tv_content));
        // With the last argument true, the scrolling rule body shows and tv_show_online stays
        // hidden.
        assertEquals(View.VISIBLE, view(rule, R.id.ns_main).getVisibility());
        assertEquals(View.GONE, view(rule, R.id.tv_show_online).getVisibility());
        click(rule, R.id.btn_confirm);
        assertNull(shown(RuleTipDialog.class));
    }

    @Test
    public void rebuiltDialogsKeepTheirTextsAndProgress() {
        DialogUtil.showRuleDialog(host.getSupportFragmentManager(), "玩法规则", "每天可玩十次", true);
        DialogUtil.showGetCoinDialog(host, "获得金币", "获得大量金币", "", R.mipmap.ic_coin, R.mipmap.ic_get_more_coin, "立即获得");
        DialogUtil.showCheckUserDialog(host, o -> calls.add("checked"));
        // One confirm counts the first video, so the check dialog is at step 1/3 before the
        // rebuild.
        click(shown(CheckUserAdDialog.class), R.id.rl_confirm);
        // All three stacked dialogs must come back after recreate with their texts, visibility and
        // progress.
        rebuild();
        RuleTipDialog rule = shown(RuleTipDialog.class);
        assertEquals("玩法规则", text(rule, R.id.tv_title));
        assertEquals(View.VISIBLE, view(rule, R.id.ns_main).getVisibility());
        assertEquals("立即获得", text(shown(GetCoinDialog.class), R.id.tv_confirm));
        assertEquals("观看视频(1/3)", text(shown(CheckUserAdDialog.class), R.id.tv_operation_step_second));
    }

    @Test
    public void getCoinDialogCreditsCoinsAfterTheVideoAndOpensThePrize() {
        DialogUtil.showGetCoinDialog(host, "获得金币", "获得大量金币", "", R.mipmap.ic_coin, R.mipmap.ic_get_more_coin, "立即获得");
        GetCoinDialog get = shown(GetCoinDialog.class);
        assertEquals("获得金币", text(get, R.id.tv_title));
        assertEquals("立即获得", text(get, R.id.tv_confirm));
        click(get, R.id.rl_confirm);
        // The grant follows the reward video for key 16.
        assertTrue(rewardVideo(16));
        int coin = score();
        // A single grant falls in [100, 250); the prize dialog shows that same amount, and the get
        // dialog has closed.
        assertTrue(coin >= 100 && coin < 250);
        assertEquals("+" + coin, text(shown(GetPrizeCoinDialog.class), R.id.tv_coin));
        assertNull(shown(GetCoinDialog.class));
    }

    @Test
    public void prizeCoinDialogCountsUpAndItsVideoGrantsMore() {
        DialogUtil.showPrizeCoinDialog(host, 288.0);
        GetPrizeCoinDialog prize = shown(GetPrizeCoinDialog.class);
        // 288.0 is shown as whole coins: "+288".
        assertEquals("+288", text(prize, R.id.tv_coin));
        click(prize, R.id.rl_confirm);
        assertTrue(rewardVideo(18));
        // The balance holds only the video's grant, within [100, 250), so opening the prize dialog
        // with 288 credited nothing by itself.
        int coin = score();
        assertTrue(coin >= 100 && coin < 250);
        GetPrizeCoinDialog next = shown(GetPrizeCoinDialog.class);
        // The video grant opens a new prize dialog rather than updating the same instance.
        assertTrue(next != prize);
        assertEquals("+" + coin, text(next, R.id.tv_coin));
    }

    @Test
    public void getActiveDialogAndItsPrizeGrantCrystals() {
        DialogUtil.showGetActiveDialog(host, "获得晶石", "获得大量晶石", "", R.mipmap.ic_active, 0, "立即获得");
        click(shown(GetCoinDialog.class), R.id.rl_confirm);
        assertTrue(rewardVideo(24));
        GetPrizeCoinDialog prize = shown(GetPrizeCoinDialog.class);
        // Drops the leading "+" to read the amount, which must be one to nine crystals.
        int active = Integer.parseInt(text(prize, R.id.tv_coin).substring(1));
        assertTrue(active >= 1 && active <= 9);
        click(prize, R.id.rl_confirm);
        GetPrizeCoinDialog next = shown(GetPrizeCoinDialog.class);
        assertTrue(next != prize && text(next, R.id.tv_coin).matches("\\+[1-9]"));
        // Crystals leave the coin balance at zero.
        assertEquals(0, score());
    }

    @Test
    public void rankingDialogShowsTenRowsAndTheHeader() {
        List<RankingDto> list = new ArrayList<>();
        // Eleven rows, n0 to n10, with counts from 100 down to 90.
        for (int i = 0; i < 11; i++) {
            RankingDto r = new RankingDto();
            r.setNickname("n" + i);
            r.setNum(String.valueOf(100 - i));
            list.add(r);
        }
        DialogUtil.showLuckyRankingDialog(host, host.getSupportFragmentManager(), list, 3);
        LuckRankingShowDialog ranking = shown(LuckRankingShowDialog.class);
        // The list shows ten rows while the header shows the eleventh, n10 with 90.
        assertEquals(10, ((RecyclerView) view(ranking, R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("用户n10", text(ranking, R.id.tv_user_name));
        assertEquals("90", text(ranking, R.id.tv_round_num));
        click(ranking, R.id.iv_back);
        // With two rows, the header shows the number 3 passed in and a name still prefixed "用户".
        DialogUtil.showLuckyRankingDialog(host, host.getSupportFragmentManager(), new ArrayList<>(list.subList(0, 2)), 3);
        ranking = shown(LuckRankingShowDialog.class);
        assertEquals(2, ((RecyclerView) view(ranking, R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("3", text(ranking, R.id.tv_round_num));
        assertTrue(text(ranking, R.id.tv_user_name).startsWith("用户"));
    }

    @Test
    public void previousPeriodDialogShowsThePoolOrTheRecord() {
        DialogUtil.showPreviousPeriodRecordDialog(host, 1, "奖池预览");
        PreviousPeriodRecordDialog pool = shown(PreviousPeriodRecordDialog.class);
        assertEquals("奖池预览", text(pool, R.id.iv_title));
        // Type 1 hides tv_content_0; type 2 below shows it with some text.
        assertEquals(View.GONE, view(pool, R.id.tv_content_0).getVisibility());
        click(pool, R.id.iv_back);
        DialogUtil.showPreviousPeriodRecordDialog(host, 2, "往期记录");
        PreviousPeriodRecordDialog record = shown(PreviousPeriodRecordDialog.class);
        assertEquals(View.VISIBLE, view(record, R.id.tv_content_0).getVisibility());
        assertFalse(text(record, R.id.tv_content_0).isEmpty());
    }

    @Test
    public void prizeGiftDialogShowsCardsOrTheAmount() {
        List<CardComposeDrawCardBean> cards = new Gson().fromJson("[{\"name\":\"a\",\"cardQuality\":1},{\"name\":\"b\",\"cardQuality\":3}]",
                new TypeToken<List<CardComposeDrawCardBean>>() {}.getType());
        // Type 1 lists the cards and hides the coin block; type 2 with 50 and no list shows the
        // coin name and "+50".
        DialogUtil.showPrizeGiftDialog(host, 1, cards.size(), cards);
        PrizeGiftDialog gift = shown(PrizeGiftDialog.class);
        assertEquals(View.GONE, view(gift, R.id.cl_coin).getVisibility());
        assertEquals(2, ((RecyclerView) view(gift, R.id.rv_product)).getAdapter().getItemCount());
        click(gift, R.id.tv_confirm);
        DialogUtil.showPrizeGiftDialog(host, 2, 50, null);
        gift = shown(PrizeGiftDialog.class);
        assertEquals("金币", text(gift, R.id.tv_content_0));
        assertEquals("+50", text(gift, R.id.tv_content_1));
    }

    @Test
    public void exchangeDialogsConfirmCallsBackAndQuitDoesNot() {
        DialogUtil.showExchangeTipDialog(host, -1, "", "皮肤A", "100.0 兑换", o -> calls.add("exchange"));
        ExchangeTipDialog tip = shown(ExchangeTipDialog.class);
        // The trailing ".0" of the price text is dropped on the button.
        assertEquals("100 兑换", text(tip, R.id.tv_confirm));
        click(tip, R.id.rl_confirm);
        DialogUtil.showExchangeNoScoreDialog(host, 1, "", "皮肤A", o -> calls.add("no score"));
        ExchangeNoScoreDialog noScore = shown(ExchangeNoScoreDialog.class);
        assertTrue(text(noScore, R.id.tv_name).contains("100"));
        // btn_quit closes the no-score dialog without calling back.
        click(noScore, R.id.btn_quit);
        assertEquals(List.of("exchange"), calls);
        assertNull(shown(ExchangeNoScoreDialog.class));
    }

    @Test
    public void checkUserDialogNeedsThreeVideosBeforeItCallsBack() {
        DialogUtil.showCheckUserDialog(host, o -> calls.add("checked"));
        CheckUserAdDialog check = shown(CheckUserAdDialog.class);
        // the layout's scan animation plays once and hands over to the verification panel, untapped
        assertEquals(View.GONE, view(check, R.id.cl_svga).getVisibility());
        assertEquals(View.VISIBLE, view(check, R.id.cl_heyan).getVisibility());
        for (int i = 1; i <= 3; i++) {
            String watched = "观看视频(" + i + "/3)";
            // the button ignores taps less than 500 ms (wall clock) after the last one
            waitFor(() -> {
                view(check, R.id.rl_confirm).performClick();
                return text(check, R.id.tv_operation_step_second).equals(watched);
            });
        }
        // After three videos the button reads 立即兑换, but nothing has been called back yet; the next
        // accepted tap calls back once and closes the dialog.
        assertEquals("立即兑换", text(check, R.id.tv_confirm));
        assertTrue(calls.isEmpty());
        waitFor(() -> {
            view(check, R.id.rl_confirm).performClick();
            return !calls.isEmpty();
        });
        assertEquals(List.of("checked"), calls);
        assertNull(shown(CheckUserAdDialog.class));
    }

    /**
     * EventBus subscriber counting SignInEvents. It is public and static so EventBus can call it
     * and DialogUtilRulesTest can reuse it, and tests in this package read count directly.
     */
    public static class SignIns {
        int count;

        @Subscribe
        public void on(SignInEvent e) {
            count++;
        }
    }

    @Test
    public void signInAfterTheVideoCreditsTheFirstDayAndPostsTheEvent() {
        SignIns events = new SignIns();
        EventBus.getDefault().register(events);
        // Registered only around the sign-in so the subscriber cannot leak into other tests.
        try {
            DialogUtil.showSignInDialog(host);
            click(shown(VestSignInDialog.class), R.id.tv_confirm);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertTrue(rewardVideo(89));
        // Day one of the ladder on an empty streak pays 288 coins, shown as "+288", with one event
        // posted and the panel closed.
        assertEquals(288, score());
        assertEquals("+288", text(shown(GetPrizeCoinDialog.class), R.id.tv_coin));
        assertEquals(1, events.count);
        assertNull(shown(VestSignInDialog.class));
    }

    @Test
    public void loginSavesTheTokenCallsBackAndCloses() {
        // With the token cleared, start() records an intent on the host instead of launching, and
        // the login screen is then built from that intent.
        SpToken.clear();
        LoginActivity.start(host, () -> calls.add("login"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
        login.get().findViewById(R.id.tv_login).performClick();
        // Tapping tv_login stores a non-empty token, calls back and finishes the login screen.
        assertFalse(SpToken.getToken().isEmpty());
        assertEquals(List.of("login"), calls);
        assertTrue(login.get().isFinishing());
        // This separate controller is destroyed here because stopHost only handles the host.
        login.pause().stop().destroy();
    }

    @Test
    public void skinExchangeInfoShowsTheProduct() {
        // Gson fills name and amount, and the screen must show the name and an amount ending in
        // 100, without the ".0".
        Product product = new Gson().fromJson("{\"name\":\"皮肤A\",\"amount\":100.0}", Product.class);
        SkinExchangeInfoActivity.start(host, 1, product, false, "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SkinExchangeInfoActivity> info = Robolectric.buildActivity(SkinExchangeInfoActivity.class, intent).setup();
        assertEquals("皮肤A", ((TextView) info.get().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) info.get().findViewById(R.id.tv_amount)).getText().toString().endsWith("100"));
        info.pause().stop().destroy();
    }
}
