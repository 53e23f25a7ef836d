/*
 * Drives the card compose screen through Robolectric against a backend that is reset before each
 * test. It covers opening the bag, the first-run guide, drawing fragments into slots, composing by
 * quality, the grid filters, the ads-off limits, and building tabs for a single compose type.
 * Backend replies arrive off the main thread, so steps that depend on one use waitFor rather than
 * a single looper idle. Helpers find the first page fragment and its grid, read card names from
 * the attached grid items, and tap views the way a user's spaced-out taps would.
 */
package com.pritania.core.card_compose.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.cache.SpGuide;
import com.pritania.core.card_compose.fragment.CardCompositionFragment;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CardComposeActivityTest extends BackendTestBase {
    /**
     * The eight fragment slots in screen order; the tests tap slot n-1 to draw the nth fragment.
     */
    private static final int[] SLOTS = {R.id.iv_card_one, R.id.iv_card_two, R.id.iv_card_three, R.id.iv_card_four,
            R.id.iv_card_five, R.id.iv_card_six, R.id.iv_card_seven, R.id.iv_card_eight};
    private ActivityController<CardComposeActivity> controller;
    private CardComposeActivity a;

    @After
    public void tearDown() {
        // OPEN_AD is static, so without this a test that turns ads off would carry that setting
        // into the next test.
        AdConfig.OPEN_AD = true;
        // The controller is null when a test failed before the screen was opened.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Job B: the first card fills the panel, the guide steps through, empty slots draw, 3 fragments compose. */
    @Test
    public void bagSelectsFirstCardDrawsFragmentsComposesAndOpensRecords() {
        open(4);
        assertEquals("王者对决·青锋", text(R.id.tv_name));
        assertEquals("0/3", text(R.id.tv_card_fragment_num));
        // The first card needs three fragments, so the fourth slot is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_card_four).getVisibility());
        for (int step = 0; step < 3; step++) {
            assertFalse(SpGuide.isGuideCardOpen());
            ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
            // The guide layer is the newest decor child, and clicking it dismisses that step; the
            // flag is saved only after the third step.
            decor.getChildAt(decor.getChildCount() - 1).performClick();
        }
        assertTrue(SpGuide.isGuideCardOpen());
        for (int n = 1; n <= 3; n++) {
            tap(SLOTS[n - 1]);
            String want = n + "/3";
            waitFor(() -> want.equals(text(R.id.tv_card_fragment_num)));
        }
        tap(R.id.tv_confirm);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Composing at 3/3 opens the record screen and hides the top panel.
        assertEquals(CardComposeRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.cl_card_top).getVisibility());
        // Tapping the third tab item switches the pager to page 2.
        tap(((RecyclerView) a.findViewById(R.id.rv_tab)).getChildAt(2));
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Quality 1, 3 and 4 need 3, 5 and 8 fragments; one fewer is refused with a toast. */
    @Test
    public void composeNeedsThreeFiveOrEightFragmentsByQuality() {
        // The guide is marked done so that no overlay catches the taps.
        SpGuide.setGuideCardOpen(true);
        open(4);
        String[] names = {"王者对决·青锋", "王者对决·流光", "王者对决·至尊"};
        int[] needs = {3, 5, 8};
        for (int i = 0; i < 3; i++) {
            selectCard(names[i]);
            String name = names[i];
            int need = needs[i];
            waitFor(() -> name.equals(text(R.id.tv_name)) && a.findViewById(R.id.cl_card_top).getVisibility() == View.VISIBLE);
            // Slot five shows only when the card needs more than 3 fragments, and slot eight only
            // when it needs more than 5.
            assertEquals(need > 3 ? View.VISIBLE : View.GONE, a.findViewById(R.id.iv_card_five).getVisibility());
            assertEquals(need > 5 ? View.VISIBLE : View.GONE, a.findViewById(R.id.iv_card_eight).getVisibility());
            // The style label is set only for the card that needs five fragments.
            assertEquals(need == 5 ? "稀有" : "", text(R.id.tv_card_style));
            // One fragment short of need, confirm must be refused with a toast; the last slot then
            // lets the card compose.
            for (int n = 1; n < need; n++) {
                tap(SLOTS[n - 1]);
                String want = n + "/" + need;
                waitFor(() -> want.equals(text(R.id.tv_card_fragment_num)));
            }
            // Cleared so that the toast read next is the one from this confirm.
            ShadowToast.reset();
            tap(R.id.tv_confirm);
            assertEquals("碎片不足", ShadowToast.getTextOfLatestToast());
            tap(SLOTS[need - 1]);
            waitFor(() -> (need + "/" + need).equals(text(R.id.tv_card_fragment_num)));
            tap(R.id.tv_confirm);
            waitFor(() -> a.findViewById(R.id.cl_card_top).getVisibility() == View.GONE);
            assertEquals(CardComposeRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opened without a card, the user's first tap on another card replaces the automatic first one. */
    @Test
    public void firstTapOnAnotherCardShowsThatCard() {
        SpGuide.setGuideCardOpen(true);
        open(4);
        selectCard("王者对决·流光");
        // Lets the selection's posted updates reach the panel.
        shadowOf(getMainLooper()).idle();
        assertEquals("王者对决·流光", text(R.id.tv_name));
        assertEquals("0/5", text(R.id.tv_card_fragment_num));
    }

    /** Quality and owned-only filters narrow the grid. */
    @Test
    public void filtersShowOneQualityAndOwnedCards() {
        SpGuide.setGuideCardOpen(true);
        open(4);
        Fragment page = page0();
        tap(page.getView().findViewById(R.id.tv_card_quality3));
        // Only one card has quality 3, and two have quality 1.
        assertEquals(List.of("王者对决·流光"), names());
        tap(page.getView().findViewById(R.id.tv_card_quality1));
        assertEquals(List.of("王者对决·青锋", "王者对决·素影"), names());
        // Back to all cards; one drawn fragment makes the first card owned, and it is the only
        // card the owned filter keeps.
        tap(page.getView().findViewById(R.id.tv_all));
        tap(R.id.iv_card_one);
        waitFor(() -> "1/3".equals(text(R.id.tv_card_fragment_num)));
        tap(page.getView().findViewById(R.id.ll_card_have));
        waitFor(() -> names().equals(List.of("王者对决·青锋")));
    }

    /** A pick after a filter shrank the grid throws in no page: the earlier pick's place there is stale. */
    @Test
    public void pickAfterAFilterThrowsInNoPage() {
        SpGuide.setGuideCardOpen(true);
        open(4);
        selectCard("王者对决·至尊");
        // The filter shrinks the grid between the two picks.
        tap(page0().getView().findViewById(R.id.tv_card_quality3));
        selectCard("王者对决·流光");
        shadowOf(getMainLooper()).idle();
        // An exception in a subscriber during the second pick would show up as an error log under
        // EventBus's tag.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR));
    }

    /** Owned filter on: composing the only owned card empties the grid on the refresh that follows. */
    @Test
    public void composingTheOnlyOwnedCardEmptiesTheOwnedGrid() {
        SpGuide.setGuideCardOpen(true);
        open(4);
        for (int n = 1; n <= 3; n++) {
            tap(SLOTS[n - 1]);
            String want = n + "/3";
            waitFor(() -> want.equals(text(R.id.tv_card_fragment_num)));
        }
        // The owned filter is turned on after the card has its 3 fragments, while it is the only
        // owned card.
        tap(page0().getView().findViewById(R.id.ll_card_have));
        waitFor(() -> names().equals(List.of("王者对决·青锋")));
        tap(R.id.tv_confirm);
        waitFor(() -> names().isEmpty());
    }

    /** One compose type still builds its page: ViewPager2 refuses an offscreen limit of 0. */
    @Test
    public void oneComposeTypeBuildsItsPage() {
        open(4);
        TabLayout tabs = new TabLayout(a);
        CardComposeTypeModel types = new ViewModelProvider(a).get(CardComposeTypeModel.class);
        // A list holding just the first compose type, set up on a fresh TabLayout and ViewPager2,
        // must still produce one tab.
        new CardComposeTabHelper(a, types.getCardTypeResult().getValue().subList(0, 1), false).init(tabs, new ViewPager2(a));
        assertEquals(1, tabs.getTabCount());
    }

    /** Ads off: only the types left by the ads-off filter, and two fragment draws a day. */
    @Test
    public void adsOffAllowsTwoDrawsADay() {
        AdConfig.OPEN_AD = false;
        // With ads off only two compose types remain, and the first card is a different one.
        open(2);
        assertEquals("星海物语·青锋", text(R.id.tv_name));
        tap(R.id.iv_card_one);
        waitFor(() -> "1/3".equals(text(R.id.tv_card_fragment_num)));
        tap(R.id.iv_card_two);
        waitFor(() -> "2/3".equals(text(R.id.tv_card_fragment_num)));
        tap(R.id.iv_card_three);
        // The third draw of the day is refused with a toast.
        assertEquals("今天获得碎片次数已达到上限,明天再来哈", ShadowToast.getTextOfLatestToast());
        // Half a second of posted work runs, and the count must stay at 2/3.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2/3", text(R.id.tv_card_fragment_num));
    }

    private void open(int types) {
        controller = Robolectric.buildActivity(CardComposeActivity.class).setup();
        a = controller.get();
        RecyclerView tabs = a.findViewById(R.id.rv_tab);
        // Waits until the tabs list shows the expected number of compose types and the top card
        // panel has appeared.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == types);
        waitFor(() -> a.findViewById(R.id.cl_card_top).getVisibility() == View.VISIBLE);
    }

    private void tap(int id) {
        tap(a.findViewById(id));
    }

    /** A user's taps come frames apart, past the binding's debounce, and more than FastClickUtil's 500 ms. */
    public static void tap(View v) {
        // Pending main-thread posts run first, so a debounce left by the previous tap has cleared.
        shadowOf(getMainLooper()).idle();
        FastClickUtil.isFastClick(0);
        v.performClick();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Fragment page0() {
        // The page is matched by its position argument of 0, not by its order in the fragment
        // manager.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof CardCompositionFragment && f.requireArguments().getInt("position") == 0) return f;
        throw new AssertionError("no first page");
    }

    private RecyclerView grid() {
        RecyclerView rv = page0().getView().findViewById(R.id.rv_welfare);
        // 100 ms of looper time lets a changed list lay out before its children are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    private List<String> names() {
        RecyclerView rv = grid();
        List<String> l = new ArrayList<>();
        // Only attached children are read, so items scrolled out of the grid are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_card_name);
            if (tv != null) l.add(tv.getText().toString());
        }
        return l;
    }

    private void selectCard(String name) {
        RecyclerView rv = grid();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_card_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                // Clicks the item view itself, as a user's tap on the card would.
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }
}
