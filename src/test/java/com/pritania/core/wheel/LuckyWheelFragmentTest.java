/*
 * Runs the lucky wheel tab inside MainActivity under Robolectric, covering the coin and spin
 * counters, spins and their rewards, the add-spin flow with ads on and off, the rules, the coin
 * chip and a spin that never gets a sector. open() finds the wheel fragment that setup created,
 * and dialog() finds the newest fragment of a given type in the activity. dismiss() removes a
 * dialog synchronously so the next lookup cannot see it. The test registers itself on EventBus
 * only in the reward test, and close() unregisters it and resets the shared ad flag.
 */
package com.pritania.core.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.core.card_compose.adpater.CardComposeTenAdapter;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.GetCoinDialog;
import com.pritania.dialog.GetPrizeCoinDialog;
import com.pritania.dialog.PrizeGiftDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Main tab 2, the lucky wheel. */
public class LuckyWheelFragmentTest extends BackendTestBase {
    private ActivityController<MainActivity> controller;
    /**
     * Counts DailyTaskStatusEvent deliveries while this test object is registered on EventBus.
     */
    private int dailyTaskEvents;

    @After
    public void close() {
        AdConfig.OPEN_AD = true;
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * With the default posting thread mode the event is delivered on the thread that posts it, so
     * the count is up to date as soon as the draw's work has run.
     */
    @Subscribe
    public void onDailyTask(DailyTaskStatusEvent e) {
        dailyTaskEvents++;
    }

    private LuckyWheelFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Looks only once, straight after setup, so the wheel tab must already be created by then;
        // otherwise this throws.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LuckyWheelFragment) return (LuckyWheelFragment) f;
        }
        throw new AssertionError("no wheel tab");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(LuckyWheelFragment f, int id) {
        FastClickUtil.isFastClick(0);
        f.getView().findViewById(id).performClick();
        idle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Keeps the last match, so the most recently added dialog of that type wins.
            if (type.isInstance(f)) found = (T) f;
        }
        return found;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void dismiss(FragmentActivity a, Fragment f) {
        // commitNow removes the fragment before returning, so a later dialog() lookup cannot find
        // a stale one.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
    }

    /** Confirms a FreeDialog after checking its line. */
    private static void confirmFree(FragmentActivity a, String line) {
        FreeDialog d = dialog(a, FreeDialog.class);
        // Checks the dialog's text first, so confirming the wrong prompt fails here.
        assertEquals(line, text(d, R.id.tv_content_0));
        d.getView().findViewById(R.id.tv_confirm).performClick();
        idle(100);
    }

    @Test
    public void showsCoinsAndSpinsLeft() {
        SpScore.setScore(120);
        LuckyWheelFragment f = open();
        // The score is shown in double form, so 120 appears as 120.0.
        assertEquals("120.0", text(f, R.id.tv_wish_coin_num));
        assertEquals("剩余次数：10", text(f, R.id.tv_times));
    }

    /** A spin turns, stops on a drawn sector, uses one spin and pays a reward. */
    @Test
    public void spinStopsOnASectorAndRewards() {
        LuckyWheelFragment f = open();
        click(f, R.id.tv_rotate);
        idle(3000);
        idle(3500);
        assertEquals("剩余次数：9", text(f, R.id.tv_times));
        FragmentActivity a = f.requireActivity();
        // A coin sector opens GetPrizeCoinDialog and a card sector opens PrizeGiftDialog, so
        // either one proves the reward was paid.
        waitFor(() -> dialog(a, GetPrizeCoinDialog.class) != null || dialog(a, PrizeGiftDialog.class) != null);
    }

    /** Sectors 1/4/6 pay 288/888/388 coins, 2/3/5 draw one card of quality 4/1/3; each spin is counted. */
    @Test
    public void rewardBySectorAndSpinsPerDay() {
        EventBus.getDefault().register(this);
        LuckyWheelFragment f = open();
        FragmentActivity a = f.requireActivity();
        // Indexed by p - 1; a zero coin entry marks a card sector, and quality is checked only for
        // those.
        double[] coins = {288, 0, 0, 888, 0, 388};
        int[] quality = {0, 4, 1, 0, 3, 0};
        for (int p = 1; p <= 6; p++) {
            double before = SpScore.getScore();
            // Calling the wheel directly picks the sector; each call still uses a spin, so six
            // draws take the count from 10 to 4.
            f.mLuckyWheel.startDrawALottery(p);
            idle(3500);
            // Compares the change in score with a 0.001 tolerance, since the score is a double.
            assertEquals(coins[p - 1], SpScore.getScore() - before, 0.001);
            if (coins[p - 1] > 0) {
                // Removed before the next draw, so the next lookup finds that draw's dialog.
                dismiss(a, dialog(a, GetPrizeCoinDialog.class));
            } else {
                waitFor(() -> dialog(a, PrizeGiftDialog.class) != null);
                PrizeGiftDialog d = dialog(a, PrizeGiftDialog.class);
                CardComposeTenAdapter cards = (CardComposeTenAdapter) ((RecyclerView) d.getView().findViewById(R.id.rv_product)).getAdapter();
                assertEquals(1, cards.getData().size());
                assertEquals(quality[p - 1], cards.getData().get(0).getCardQuality());
                dismiss(a, d);
            }
        }
        assertEquals("剩余次数：4", text(f, R.id.tv_times));
        assertEquals(3, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
        assertEquals(3, dailyTaskEvents);
    }

    /** Out of spins with ads on: a prompt, a rewarded video, "次数+1", then the wheel turns. */
    @Test
    public void noSpinsLeftOffersAVideoForOne() {
        // Ten reductions take the count a fresh start shows as 10 down to none.
        for (int i = 0; i < 10; i++) SpLuckyWheelTimes.reduceTimes();
        LuckyWheelFragment f = open();
        FragmentActivity a = f.requireActivity();
        click(f, R.id.iv_rotate);
        confirmFree(a, "次数不足，赶紧看广告赚次数吧");
        // Confirming the first prompt grants one spin before the second dialog appears.
        assertEquals("剩余次数：1", text(f, R.id.tv_times));
        confirmFree(a, "次数+1");
        // After confirming the second dialog, 6.5 s lets the wheel finish the spin, which uses up
        // the granted spin.
        idle(6500);
        assertEquals("剩余次数：0", text(f, R.id.tv_times));
    }

    @Test
    public void addSpinWatchesAVideoWithAdsOnElseSaysTomorrow() {
        LuckyWheelFragment f = open();
        FragmentActivity a = f.requireActivity();
        click(f, R.id.rl_add_time);
        // With ads on, the tap adds a spin at once, taking 10 to 11.
        assertEquals("剩余次数：11", text(f, R.id.tv_times));
        FreeDialog d = dialog(a, FreeDialog.class);
        assertEquals("次数+1", text(d, R.id.tv_content_0));
        dismiss(a, d);
        AdConfig.OPEN_AD = false;
        idle(600);
        click(f, R.id.rl_add_time);
        assertEquals("次数不足，明天再来吧", text(dialog(a, FreeDialog.class), R.id.tv_content_0));
        // With ads off, the tap shows a different line and leaves the count at 11.
        assertEquals("剩余次数：11", text(f, R.id.tv_times));
    }

    @Test
    public void ruleButtonShowsTheRules() {
        LuckyWheelFragment f = open();
        click(f, R.id.iv_rule);
        RuleTipDialog d = dialog(f.requireActivity(), RuleTipDialog.class);
        assertEquals("规则", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_content).startsWith("用户参与本活动"));
    }

    @Test
    public void coinChipOffersCoinsForAVideo() {
        LuckyWheelFragment f = open();
        FragmentActivity a = f.requireActivity();
        // Ensures the dialog found below is the one the chip opened.
        assertNull(dialog(a, GetCoinDialog.class));
        click(f, R.id.ll_coin);
        GetCoinDialog d = dialog(a, GetCoinDialog.class);
        assertEquals("获得金币", text(d, R.id.tv_title));
        d.getView().findViewById(R.id.rl_confirm).performClick();
        idle(100);
        assertTrue(SpScore.getScore() > 0);
        // The label must match String.valueOf of the new score, the same double form as 120.0.
        assertEquals(String.valueOf(SpScore.getScore()), text(f, R.id.tv_wish_coin_num));
        assertNotNull(dialog(a, GetPrizeCoinDialog.class));
    }

    @Test
    public void spinWithNoSectorDrawnTimesOut() {
        LuckyWheelFragment f = open();
        f.mLuckyWheel.startRotate();
        // Idles 10.5 s so the wheel, left turning with no sector to stop on, gives up and shows
        // its toast.
        idle(10_500);
        assertEquals("请重新再试!", ShadowToast.getTextOfLatestToast());
    }
}
