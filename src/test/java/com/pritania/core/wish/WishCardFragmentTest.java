/*
 * Exercises the wish tab of MainActivity under Robolectric: type pages in a ViewPager2, the
 * auto-scrolling pool strip, links to the card screens, the 1000-coin ten-card box, coin grants
 * and the first-run guide overlays. open() starts the app, waits for WishCardFragment's view and
 * the expected number of type pages, and can select the tab. page() returns the position-0 page's
 * view, and dialog() looks dialogs up by tag. The last test instead hosts one
 * WishCardPositionFragment in a plain FragmentActivity to check the pool's fallback cache.
 */
package com.pritania.core.wish;

import static android.os.Looper.getMainLooper;
import static com.pritania.core.card_compose.activity.CardComposeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.cache.SpGuide;
import com.pritania.cache.SpRedChat;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainActivityTest;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WishCardFragmentTest extends BackendTestBase {
    /**
     * A wildcard type, because one test builds a plain FragmentActivity instead of MainActivity.
     */
    private ActivityController<?> controller;
    private MainActivity main;
    /**
     * The root view of the wish tab, set by open() once the fragment has one.
     */
    private View wish;

    @After
    public void tearDown() {
        AdConfig.OPEN_AD = true;
        // Runs pending main looper work before the activity is torn down.
        shadowOf(getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Job A: type tabs with wrapping arrows, the pool strip, the links, and a 1000-coin box of 10 cards. */
    @Test
    public void wishTabShowsTypesPoolLinksAndOpensATenCardBox() {
        // Marks the open-box guide as seen; the first-run test leaves it unset and gets guide
        // overlays over the window.
        SpGuide.setGuideCardOpenPosition(true);
        open(4, true);
        ViewPager2 pager = wish.findViewById(R.id.view_pager);
        tap(wish.findViewById(R.id.iv_left));
        // With four types, left from page 0 wraps round to page 3, and right from 3 wraps back to
        // 0.
        assertEquals(3, pager.getCurrentItem());
        tap(wish.findViewById(R.id.iv_right));
        assertEquals(0, pager.getCurrentItem());
        RecyclerView pool = page().findViewById(R.id.rv_gift_pool);
        int offset = pool.computeHorizontalScrollOffset();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The strip scrolls by itself, so 200 ms of looper time must move its offset forward.
        assertTrue(pool.computeHorizontalScrollOffset() > offset);
        assertTrue(((TextView) pool.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("王者对决·"));
        tap(wish.findViewById(R.id.iv_card_fragment_bag));
        assertEquals(CardComposeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(wish.findViewById(R.id.iv_card_fragment_compose));
        assertEquals(CardComposeRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(wish.findViewById(R.id.iv_card_fragment_rule));
        // The rule dialog is found by its "rule" tag.
        waitFor(() -> dialog("rule") != null);
        tap(wish.findViewById(R.id.ll_coin));
        waitFor(() -> dialog("GetCoinDialog") != null);
        tap(dialog("GetCoinDialog").getView().findViewById(R.id.rl_confirm));
        assertTrue(SpScore.getScore() > 0);
        SpScore.setScore(1500);
        tap(page().findViewById(R.id.ll_open_card));
        // 1500 coins minus the box's 1000 leaves 500, shown as 500.0.
        assertEquals("500.0", ((TextView) wish.findViewById(R.id.tv_wish_coin_num)).getText().toString());
        // Waits both for the dialog and for its card area to become visible, since the cards only
        // appear after the box opens.
        waitFor(() -> dialog("CardComposeDrawCardTenDialog") != null
                && dialog("CardComposeDrawCardTenDialog").getView().findViewById(R.id.cl_show_card).getVisibility() == View.VISIBLE);
        View ten = dialog("CardComposeDrawCardTenDialog").getView();
        assertEquals(10, ((RecyclerView) ten.findViewById(R.id.rv_product)).getAdapter().getItemCount());
        tap(ten.findViewById(R.id.tv_confirm));
        // Runs the dismissal so the tag lookup below returns null.
        shadowOf(getMainLooper()).idle();
        assertNull(dialog("CardComposeDrawCardTenDialog"));
    }

    /** The box costs 1000 coins: 999 offers the get-coin dialog and keeps the coins, 1000 opens it. */
    @Test
    public void openBoxNeedsAThousandCoins() {
        SpGuide.setGuideCardOpenPosition(true);
        open(4, true);
        SpScore.setScore(999);
        tap(page().findViewById(R.id.ll_open_card));
        waitFor(() -> dialog("GetCoinDialog") != null);
        assertEquals("金币不足", ((TextView) dialog("GetCoinDialog").getView().findViewById(R.id.tv_title)).getText().toString());
        // Opening with 999 coins offers the coin dialog and spends nothing.
        assertEquals(999, SpScore.getScore(), 0);
        SpScore.setScore(1000);
        tap(page().findViewById(R.id.ll_open_card));
        // At exactly 1000 the box opens and the score falls to 0.
        assertEquals(0, SpScore.getScore(), 0);
        waitFor(() -> dialog("CardComposeDrawCardTenDialog") != null);
    }

    /** Ads off: two types are left, and the watch-video coins stop after three grants a day (each grant is counted, 2ae6157). */
    @Test
    public void adsOffCoinGrantsStopAfterThreeADay() {
        AdConfig.OPEN_AD = false;
        SpGuide.setGuideCardOpenPosition(true);
        // With ads off the pager is expected to hold only two type pages.
        open(2, true);
        View watch = page().findViewById(R.id.ll_watch_video);
        for (int i = 0; i < 3; i++) {
            double before = SpScore.getScore();
            tap(watch);
            // Each of the first three taps must raise the score.
            assertTrue(SpScore.getScore() > before);
        }
        double before = SpScore.getScore();
        tap(watch);
        assertEquals("今天获得金币数量次数已达到上限了,明天再来哈!", ShadowToast.getTextOfLatestToast());
        // The fourth tap shows the daily-limit toast and leaves the score unchanged.
        assertEquals(before, SpScore.getScore(), 0);
    }

    /** First run: the open-box guide, then the bag guide, whose dismissal opens the bag. */
    @Test
    public void firstRunGuidesLeadFromTheBoxToTheBag() {
        // The tab is not selected here, so the guide first appears through selectWishTab() below.
        open(4, false);
        selectWishTab();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int views = decor.getChildCount();
        assertTrue(views > 1);
        // The topmost decor child is the guide overlay; clicking it marks the open-box guide seen
        // and replaces it with the bag guide, so the child count stays the same.
        decor.getChildAt(views - 1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(SpGuide.isGuideCardOpenPosition());
        assertEquals(views, decor.getChildCount());
        decor.getChildAt(views - 1).performClick();
        // Clicking the bag guide removes its overlay, leaving one child fewer, and opens the bag
        // screen.
        assertEquals(views - 1, decor.getChildCount());
        assertEquals(CardComposeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The type's list fails: the strip falls back to random cards, cached, without types 1 and 2 when ads are off. */
    @Test
    public void poolFallsBackToRandomCardsWhenTheListFails() {
        AdConfig.OPEN_AD = false;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WishCardPositionFragment f = WishCardPositionFragment.newInstance(99, 1);
        ((FragmentActivity) controller.get()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView pool = f.getView().findViewById(R.id.rv_gift_pool);
        waitFor(() -> pool.getAdapter() != null);
        List<CardComposeBean> cached = SpRedChat.getRedCardInfo().getList();
        // Eight random cards are cached, and with ads off none has a type id of 1 or 2.
        assertEquals(8, cached.size());
        for (CardComposeBean b : cached) assertTrue(b.getTypeId() > 2);
    }

    /** Starts the app and waits for the wish tab's types and first page; selects the tab if asked. */
    private void open(int types, boolean select) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controller = c;
        main = c.get();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof WishCardFragment && f.getView() != null) wish = f.getView();
            return wish != null;
        });
        ViewPager2 pager = wish.findViewById(R.id.view_pager);
        // Waits until the pager holds exactly the given number of type pages and the first page
        // has a view.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == types && page() != null);
        if (select) selectWishTab();
    }

    /** Taps the main window's second tab and lets the pager settle. */
    private void selectWishTab() {
        // Tab index 1 of the main window's tab bar is the wish tab; the 1 s idle lets the pager
        // settle.
        MainActivityTest.tabs(main).getTabAt(1).view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View page() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof WishCardPositionFragment && f.getView() != null && f.requireArguments().getInt("position") == 0) return f.getView();
        return null;
    }

    private DialogFragment dialog(String tag) {
        // Returns null when no fragment has the tag, and fails with a ClassCastException if a
        // tagged fragment is not a DialogFragment.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
