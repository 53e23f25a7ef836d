/*
 * Checks the main activity under Robolectric against the test backend: its four tabs, page
 * switching, the event that picks the wheel tab, and the app review flow. The review tests fake an
 * app market through the package manager and read the "good_comment_show" preference. They leave
 * the activity for the market, advance the looper clock and come back, then check the reward
 * dialog or toast, and ask the backend directly whether a praise record exists. Tab and pager
 * state is read from the activity's fields, and tabs() is also used by DiceFragmentTest. Ad mode
 * is a static flag restored after each test.
 */
package com.pritania.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.dice.RectangularRingDiceActivity;
import com.pritania.core.diceone.DiceFragment;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.wheel.LuckyWheelFragment;
import com.pritania.core.wish.WishCardFragment;
import com.pritania.dialog.CardComposeChoiceCardDialog;
import com.pritania.event.ToGetLuckEvent;
import com.pritania.http.RetrofitUtils;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;

import java.time.Duration;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        AdConfig.OPEN_AD = true;
        // The ad flag is static, so it is turned back on for the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The main window's own tab bar: the wish page's TabLayout has the same id and comes first in the view tree. */
    public static TabLayout tabs(MainActivity a) {
        return a.mTabLayout;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean showGoodComment() {
        // Reads the review-entry flag; false when it was never stored.
        return (boolean) SPUtils.get("good_comment_show", false);
    }

    /** An app market answers market://details for this package. */
    private static void installMarket(MainActivity a) {
        // Registers a resolver for the market details intent of this package, so the activity's
        // market check finds an app; the package and class names are placeholders.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "market.example";
        info.activityInfo.name = "Market";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())), info);
    }

    private void resume() {
        // Pausing and resuming reruns the activity's resume-time checks.
        controller.pause().resume();
    }

    @Test
    public void opensWithFourTabsAndHomeCategoriesFromTheBackend() {
        MainActivity activity = start();
        assertEquals(4, activity.mTabLayout.getTabCount());
        assertEquals(0, activity.mViewPager.getCurrentItem());
        RecyclerView categories = activity.findViewById(R.id.rv_tab);
        // The categories come from the backend, so the check waits until all four are in the list.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
    }

    @Test
    public void tabClicksShowTheirPagesInTheSelectedLook() {
        MainActivity a = start();
        Class<?>[] pages = {IndexFragment.class, WishCardFragment.class, LuckyWheelFragment.class, DiceFragment.class};
        // Visiting 2, 1, 3 and then 0 makes each switch a real change and ends back on home.
        for (int i : new int[]{2, 1, 3, 0}) {
            a.mTabLayout.getTabAt(i).view.performClick();
            idle(100);
            assertEquals(i, a.mViewPager.getCurrentItem());
            Fragment page = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (pages[i].isInstance(f)) page = f;
            }
            assertTrue(page != null && page.isResumed());
            for (int t = 0; t < 4; t++) {
                TextView title = a.mTabLayout.getTabAt(t).getCustomView().findViewById(R.id.tv_tab);
                // Only the selected tab's title is bold; the other three have no typeface or a
                // non-bold one.
                assertEquals(t == i, title.getTypeface() != null && title.getTypeface().getStyle() == Typeface.BOLD);
            }
        }
    }

    @Test
    public void cakeOpensTheDiceBoard() {
        MainActivity a = start();
        a.tvCake.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RectangularRingDiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void toGetLuckEventSelectsTheWheelTab() {
        MainActivity a = start();
        // The event is handled on the main looper, so it needs an idle before the pager and the
        // tab bar both show tab 2.
        EventBus.getDefault().post(new ToGetLuckEvent());
        idle(100);
        assertEquals(2, a.mViewPager.getCurrentItem());
        assertEquals(2, a.mTabLayout.getSelectedTabPosition());
    }

    /** The review entry shows only with ads on, a market, the app listed and no reward record yet. */
    @Test
    public void reviewEntryCheckOnResume() throws Exception {
        // The flag is set true first so the check can prove that start clears it when no market
        // exists.
        SPUtils.put("good_comment_show", true);
        MainActivity a = start();
        assertFalse(showGoodComment());
        installMarket(a);
        resume();
        waitFor(MainActivityTest::showGoodComment);
        AdConfig.OPEN_AD = false;
        resume();
        assertFalse(showGoodComment());
        AdConfig.OPEN_AD = true;
        // Adds a praise record straight through the app's HTTP client with its stored token and an
        // empty POST body; the response is closed at once.
        RetrofitUtils.getClient().newCall(new Request.Builder().url(RetrofitUtils.BASE_URL + "app/addPraiseRecord")
                .header("token", SpToken.getToken()).post(RequestBody.create(new byte[0])).build()).execute().close();
        SPUtils.put("good_comment_show", true);
        resume();
        // Once a record exists, the next resume clears the flag.
        waitFor(() -> !showGoodComment());
    }

    /** Confirming the review dialog opens the market; back after 5 s gives the card choice. */
    @Test
    public void reviewRewardAfterFiveSecondsAway() {
        MainActivity a = start();
        installMarket(a);
        // 5500 ms is over the five seconds needed for the reward.
        awayAtMarket(a, 5500);
        waitFor(() -> choiceDialog(a) != null);
    }

    /** Back sooner gives a toast and ends the countdown, so a later 1 s visit earns nothing either. */
    @Test
    public void earlyReturnEndsTheCountdown() throws Exception {
        MainActivity a = start();
        installMarket(a);
        // First two seconds and then one second away: each return shows the apology toast, and the
        // 4 s idle lets any late timer fire.
        for (long away : new long[]{2000, 1000}) {
            ShadowToast.reset();
            awayAtMarket(a, away);
            assertEquals("抱歉 未检测到您的五星好评，请明日再试叭~", ShadowToast.getTextOfLatestToast());
            idle(4000);
        }
        assertNull(choiceDialog(a));
        // The backend reports no praise record, so neither visit was rewarded.
        try (Response r = RetrofitUtils.getClient().newCall(new Request.Builder().url(RetrofitUtils.BASE_URL + "app/getPraiseRecord")
                .header("token", SpToken.getToken()).post(RequestBody.create(new byte[0])).build()).execute()) {
            assertTrue(r.body().string().contains("\"count\":0"));
        }
    }

    /**
     * Stopping the activity stands for leaving for the market; under Robolectric's paused looper,
     * SystemClock moves with idleFor, so ms is the time spent away before restart and resume.
     */
    private void awayAtMarket(MainActivity a, long ms) {
        leaveForMarket(a);
        controller.pause().stop();
        idle(ms);
        controller.restart().resume();
    }

    private static void leaveForMarket(MainActivity a) {
        DialogUtil.showGoodCommentDialog(a, null);
        idle(100);
        // The review dialog is found by its fragment tag.
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("ShowGoodCommentDialog");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        idle(100);
        Intent market = shadowOf(a).getNextStartedActivity();
        assertNotNull(market);
        // The confirm button must have started a market details intent for this app's own package.
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());
    }

    /**
     * Returns the first card choice dialog attached, or null when there is none.
     */
    private static Fragment choiceDialog(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardComposeChoiceCardDialog) return f;
        }
        return null;
    }
}
