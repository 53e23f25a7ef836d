/*
 * Checks the grant rules behind DialogUtil's sign-in, coin and crystal dialogs. A streak is staged
 * by saving a sign-in under the YESTERDAY zone and raising the count with SpVest.addMaxSignIn,
 * then switching to TODAY before opening the panel. The day-7 card is governed by SpVest's prize
 * flag, which tests set directly rather than composing a card. Without ads, coin and crystal
 * grants are each capped at three a day, and prizes() counts the prize dialogs left open to tell
 * grants from refusals.
 */
package com.pritania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.cache.SpVest;
import com.pritania.dialog.CardComposeChoiceCardDialog;
import com.pritania.dialog.GetCoinDialog;
import com.pritania.dialog.GetPrizeCoinDialog;
import com.pritania.dialog.VestSignInDialog;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules behind DialogUtil's grants: the sign-in ladder and the daily caps without ads. */
public class DialogUtilRulesTest extends DialogTestBase {
    /**
     * Coins for days one to six, read at index day − 1: day 3 pays LADDER[2] = 488.
     */
    private static final int[] LADDER = {288, 388, 488, 588, 688, 888};

    @Test
    public void signInLadderGivesCoinsOnDaysOneToSixAndTheCardOnDaySevenUntilTaken() {
        // Counts SignInEvents across both passes; unregistered in finally so the subscriber never
        // outlives the test.
        DialogUtilTest.SignIns events = new DialogUtilTest.SignIns();
        EventBus.getDefault().register(events);
        try {
            for (boolean ads : new boolean[]{false, true}) {
                AdConfig.OPEN_AD = ads;
                // Each pass starts with the card untaken.
                SpVest.setSevenDayPrizeGet(false);
                for (int day = 1; day <= 7; day++) {
                    day(YESTERDAY); // the streak so far: day - 1 days, the last one yesterday
                    SpVest.saveTodaySign();
                    // Puts day − 1 on the counter: for day 4 there are three raises, and today's
                    // sign-in makes it 4, as checked below.
                    for (int i = 1; i < day; i++) SpVest.addMaxSignIn();
                    day(TODAY);
                    int before = score();
                    DialogUtil.showSignInDialog(host);
                    click(shown(VestSignInDialog.class), R.id.tv_confirm);
                    String at = (ads ? "ads, day " : "no ads, day ") + day;
                    if (day < 7) {
                        assertEquals(at, LADDER[day - 1], score() - before);
                        GetPrizeCoinDialog prize = shown(GetPrizeCoinDialog.class);
                        assertEquals(at, "+" + LADDER[day - 1], text(prize, R.id.tv_coin));
                        click(prize, R.id.iv_back);
                    } else {
                        // Day 7 pays no coins and opens the card dialog instead.
                        assertEquals(at, before, score());
                        DialogFragment card = shown(CardComposeChoiceCardDialog.class);
                        assertNotNull(at, card);
                        // Closing without composing leaves the prize flag unset, which is why the
                        // panel offers the card again.
                        card.dismissAllowingStateLoss();
                    }
                    assertEquals(at, day, SpVest.getMaxSignIn());
                }
                // Day 7's card was given up, not taken: the panel offers it again, at no coins.
                DialogUtil.showSignInDialog(host);
                VestSignInDialog panel = shown(VestSignInDialog.class);
                assertEquals("领取卡片", text(panel, R.id.tv_confirm));
                int before = score();
                click(panel, R.id.tv_confirm);
                shown(CardComposeChoiceCardDialog.class).dismissAllowingStateLoss();
                // Claiming the card again leaves the balance unchanged.
                assertEquals(before, score());
                // Once it is taken (CardComposeChoiceCardDialogTest) the panel offers nothing more today.
                SpVest.setSevenDayPrizeGet(true);
                DialogUtil.showSignInDialog(host);
                panel = shown(VestSignInDialog.class);
                assertEquals("今日已签到", text(panel, R.id.tv_confirm));
                // The finished panel's button is disabled as well as relabelled.
                assertFalse(view(panel, R.id.tv_confirm).isEnabled());
                click(panel, R.id.iv_back);
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // One event per daily sign-in gives 7 days × 2 passes = 14; the repeat card claim and the
        // finished panel add none.
        assertEquals(14, events.count);
        // Key 89's reward video was logged in at least one of the passes.
        assertTrue(rewardVideo(89));
    }

    /** The day-7 card belongs to one round: composed in round 1, it is offered again on round 2's day 7. */
    @Test
    public void sevenDayCardIsOfferedAgainInTheNextRound() {
        day(YESTERDAY); // round 1 ended yesterday, its card composed
        SpVest.saveTodaySign();
        for (int i = 0; i < 7; i++) SpVest.addMaxSignIn();
        SpVest.setSevenDayPrizeGet(true);
        day(TODAY); // round 2 starts today ...
        DialogUtil.showSignInDialog(host);
        // Signing in the day after a full seven opens a coin prize rather than the card.
        click(shown(VestSignInDialog.class), R.id.tv_confirm);
        click(shown(GetPrizeCoinDialog.class), R.id.iv_back);
        for (int i = 1; i < 7; i++) SpVest.addMaxSignIn(); // ... and reaches day 7, its card given up
        DialogUtil.showSignInDialog(host);
        VestSignInDialog panel = shown(VestSignInDialog.class);
        // The flag set in round 1 does not hold the card back in round 2.
        assertEquals("领取卡片", text(panel, R.id.tv_confirm));
        click(panel, R.id.tv_confirm);
        assertNotNull(shown(CardComposeChoiceCardDialog.class));
    }

    /**
     * Opens the coin dialog and confirms it, which is one grant attempt.
     */
    private void getCoin() {
        DialogUtil.showGetCoinDialog(host, "获得金币", "获得大量金币", "", R.mipmap.ic_coin, R.mipmap.ic_get_more_coin, "立即获得");
        click(shown(GetCoinDialog.class), R.id.rl_confirm);
    }

    private void getActive() {
        // Crystal grants reuse the GetCoinDialog class, so the dialog is looked up by that type.
        DialogUtil.showGetActiveDialog(host, "获得晶石", "", "", R.mipmap.ic_active, 0, "立即获得");
        click(shown(GetCoinDialog.class), R.id.rl_confirm);
    }

    /**
     * Each grant leaves a prize dialog open and refusals add none, so the count tells how many
     * grants went through.
     */
    private int prizes() {
        idle();
        return (int) host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GetPrizeCoinDialog).count();
    }

    @Test
    public void withoutAdsCoinsAndCrystalsAreGrantedThreeTimesADay() {
        AdConfig.OPEN_AD = false;
        // Every grant before day(TODAY) falls on one date.
        day(YESTERDAY);
        for (int i = 0; i < 3; i++) getCoin();
        int coins = score();
        assertEquals(3, prizes());
        getCoin();
        assertEquals("今天获得金币数量次数已达到上限了,明天再来哈!", ShadowToast.getTextOfLatestToast());
        // The refused fourth grant credits nothing.
        assertEquals(coins, score());
        assertEquals(3, prizes());
        // Without ads a prize dialog's 确定 only closes it: there is no video to grant more.
        click(shown(GetPrizeCoinDialog.class), R.id.rl_confirm);
        assertEquals(coins, score());
        assertEquals(2, prizes());
        for (int i = 0; i < 3; i++) getActive();
        // Three crystal grants add three prizes to the two still open: 2 + 3 = 5.
        assertEquals(5, prizes());
        getActive();
        assertEquals("今天获得晶石数量次数已达到上限了,明天再来哈!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, prizes());
        // With ads off, neither the coin key 16 nor the crystal key 24 logs a reward video.
        assertFalse(rewardVideo(16) || rewardVideo(24));
        // A new day starts both counts again.
        day(TODAY);
        getCoin();
        getActive();
        assertTrue(score() > coins);
        // Both counts restart on the new date, so each grant adds a prize: 5 + 2 = 7.
        assertEquals(7, prizes());
    }
}
