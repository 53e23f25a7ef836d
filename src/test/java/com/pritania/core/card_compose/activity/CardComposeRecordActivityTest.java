/*
 * Robolectric tests that drive the card-compose records screen against the backend that
 * BackendTestBase provides. Each test first composes cards through CardComposeViewModel, then
 * builds CardComposeRecordActivity and works its pages by tapping cells and reading adapter data.
 * A page is found among the activity's CardComposeRecordFragment instances by its "type" argument,
 * which is the tab index plus one. Every page lookup idles the main looper 50 ms, so repeated
 * reads also move the clocks of counting cells. In these tests BackendServer.setSeed(2) is
 * followed by a successful receive and setSeed(1) by a failed one, and AdConfig.OPEN_AD switches
 * sprints between the ad rule and the daily-times rule.
 */
package com.pritania.core.card_compose.activity;

import static android.os.Looper.getMainLooper;
import static com.pritania.core.card_compose.activity.CardComposeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.core.card_compose.adpater.CardComposeRecordAdapter;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.fragment.CardComposeRecordFragment;
import com.pritania.core.card_compose.helper.CardComposeRecordTabHelper;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.server.BackendServer;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CardComposeRecordActivityTest extends BackendTestBase {
    /**
     * Kept so tearDown can run the activity down through pause, stop and destroy.
     */
    private ActivityController<CardComposeRecordActivity> controller;
    private CardComposeRecordActivity a;

    @After
    public void tearDown() {
        // OPEN_AD is static and sprintCapsWithAndWithoutAds sets it to false, so it is reset here
        // to keep later tests on the ad path.
        AdConfig.OPEN_AD = true;
        // The null check covers a test that fails inside open before the activity is built.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Job C: a composing record counts down, two sprints finish it, receive succeeds and the "to claim" tab shows it. */
    @Test
    public void sprintsThenReceiveSucceedsAndMovesToClaimTab() {
        open(11);
        assertEquals("王者对决·青锋", cell(0, 0, R.id.tv_card_name));
        // read once: each read idles the looper 50 ms, enough to tick 02:00:00 down to 01:59:59
        String first = cell(0, 0, R.id.cdv_count_down);
        assertTrue(first, first.startsWith("01:59:") || first.equals("02:00:00"));
        // Two one-hour sprints take the two-hour record from 02:00:00 to 01:00:00 and then to
        // 00:00:00.
        sprint(0, "加速成功1小时");
        // Both forms are accepted because the 50 ms idles in each read may or may not have ticked
        // the clock past a whole second.
        waitFor(() -> cell(0, 0, R.id.cdv_count_down).startsWith("00:59:") || cell(0, 0, R.id.cdv_count_down).equals("01:00:00"));
        sprint(0, "加速成功1小时");
        // The receive button only shows once the countdown has reached zero.
        waitFor(() -> item(0, 0).findViewById(R.id.iv_receive).getVisibility() == View.VISIBLE);
        // The seed is set just before the tap so that the receive request made by this tap
        // succeeds.
        BackendServer.setSeed(2);
        tap(item(0, 0).findViewById(R.id.iv_receive));
        DialogFragment d = waitForDialog("CardComposeSuccess");
        assertEquals("合成成功", text(d.getView(), R.id.tv_title));
        tap(d.getView().findViewById(R.id.tv_confirm));
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Confirming switches to tab index 1, so the wait needs both the selection and that page's
        // reload holding the one record.
        waitFor(() -> tabs.getSelectedTabPosition() == 1 && count(1) == 1);
        assertEquals(View.VISIBLE, item(1, 0).findViewById(R.id.iv_receive_status_two).getVisibility());
        tap(item(1, 0).findViewById(R.id.iv_receive_status_two));
        waitForDialog("showLevelOpenCardDialog");
    }

    /** A failed receive shows the raised next rate; its button posts ToGetLuckEvent, which closes the records. */
    @Test
    public void receiveFailShowsNextRateAndLeavesForTheWheel() {
        open(11);
        sprint(0, "加速成功1小时");
        sprint(0, "加速成功1小时");
        waitFor(() -> item(0, 0).findViewById(R.id.iv_receive).getVisibility() == View.VISIBLE);
        BackendServer.setSeed(1);
        tap(item(0, 0).findViewById(R.id.iv_receive));
        DialogFragment d = waitForDialog("CardComposeFail");
        assertEquals("下次合成成功率提升至90%", text(d.getView(), R.id.tv_tip));
        // The failed record must leave tab 0 before confirm is tapped, because the finishing check
        // comes straight after the tap.
        waitFor(() -> count(0) == 0);
        tap(d.getView().findViewById(R.id.tv_confirm));
        assertTrue(a.isFinishing());
    }

    /** Sprints: quality 1 stops at 2, others at 3 with 2 or 3 hours; without ads each spends one of the daily times. */
    @Test
    public void sprintCapsWithAndWithoutAds() {
        // Three records, for card ids 11, 13 and 14, sit at list indices 0, 1 and 2 in that order.
        open(11, 13, 14);
        sprint(0, "加速成功1小时");
        sprint(0, "加速成功1小时");
        // The reset makes getTextOfLatestToast return only the toast from this tap.
        ShadowToast.reset();
        // Record 0 already has its two sprints, so this third tap is refused.
        tap(item(0, 0).findViewById(R.id.iv_sprint));
        assertEquals("加速次数已用完", ShadowToast.getTextOfLatestToast());
        sprint(2, "加速成功3小时");
        sprint(1, "加速成功2小时");
        // From here on, sprints spend SpCardTimes daily times instead of showing ads.
        AdConfig.OPEN_AD = false;
        while (SpCardTimes.getTimes() > 2) SpCardTimes.reduceTimes();
        // Records 1's second and third sprints spend the two times: 2 to 1 to 0.
        sprint(1, "加速成功2小时");
        sprint(1, "加速成功2小时");
        assertEquals(0, SpCardTimes.getTimes());
        // Record 1 is at its cap of 3 and the cap message shows even with no daily times left, so
        // the cap check wins.
        tap(item(0, 1).findViewById(R.id.iv_sprint));
        assertEquals("加速次数已用完", ShadowToast.getTextOfLatestToast());
        // Record 2 has only one sprint, below its cap, so the daily-times message shows instead.
        tap(item(0, 2).findViewById(R.id.iv_sprint));
        assertEquals("今天次数用完了，明天再来哈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record(0, 2).getSprintCount());
    }

    /** The countdown runs on the device clock; at zero the sprint button gives way to receive. */
    @Test
    public void countdownEndShowsTheReceiveButton() {
        open(11);
        sprint(0, "加速成功1小时");
        // After one sprint the two-hour record has one hour left, so idling 61 minutes passes zero
        // with a minute to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals("00:00:00", cell(0, 0, R.id.cdv_count_down));
        assertEquals(View.GONE, item(0, 0).findViewById(R.id.iv_sprint).getVisibility());
        assertEquals(View.VISIBLE, item(0, 0).findViewById(R.id.iv_receive).getVisibility());
    }

    /** Both records claimed elsewhere: the reload on return empties the list, not only a single cell. */
    @Test
    public void reloadWithNoRecordsLeftClearsEveryCell() {
        open(11, 12);
        // i % 2 alternates records 0 and 1, giving each two one-hour sprints so both countdowns
        // end.
        for (int i = 0; i < 4; i++) sprint(i % 2, "加速成功1小时");
        // A separate view model confirms the composes outside the screen, so the open list does
        // not change until it reloads.
        CardComposeViewModel vm = new CardComposeViewModel();
        for (int id = 1; id <= 2; id++) {
            // The reply is reset to null so that the wait sees this id's reply and not the
            // previous one.
            vm.getCardConfirmComposeResult().setValue(null);
            vm.cardConfirmCompose(Map.of("id", String.valueOf(id)));
            waitFor(() -> vm.getCardConfirmComposeResult().getValue() != null);
        }
        // Pausing and resuming triggers the reload on return.
        controller.pause().resume();
        waitFor(() -> count(0) == 0);
    }

    /** A counting cell rebound to a record of another status stops, so its end shows no receive there. */
    @Test
    public void cellReboundToAnotherStatusStopsItsCountdown() {
        open(11);
        CardComposeRecordBean claimed = new CardComposeRecordBean();
        // Status 2 differs from the composing status of the counting record, and setNewData
        // rebinds the same cell to it.
        claimed.setStatus(2);
        ((CardComposeRecordAdapter) page(0).getAdapter()).setNewData(new ArrayList<>(List.of(claimed)));
        // Three hours is past the original two-hour countdown, so a timer left running would have
        // reached zero on this cell.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(3));
        assertEquals(View.GONE, item(0, 0).findViewById(R.id.iv_receive).getVisibility());
    }

    /** One tab title still builds its page: ViewPager2 refuses an offscreen limit of 0. */
    @Test
    public void oneTabTitleBuildsItsPage() {
        // With no card ids no composes run, and open waits for page 0 to hold zero records.
        open();
        TabLayout tabs = new TabLayout(a);
        // A fresh TabLayout and ViewPager2 get a single title, the case where the page count alone
        // would give an offscreen limit of 0.
        new CardComposeRecordTabHelper(a, List.of("合成中")).init(tabs, new ViewPager2(a));
        assertEquals(1, tabs.getTabCount());
    }

    /** No records: the empty view's button leaves the screen. */
    @Test
    public void emptyRecordsOfferToLeave() {
        open();
        // The button belongs to the empty view that page 0 shows with no records.
        tap(page(0).findViewById(R.id.tv_get_welfare));
        assertTrue(a.isFinishing());
    }

    /** Composes the cards through the app's view model, then opens the records screen. */
    private void open(int... cardIds) {
        CardComposeViewModel vm = new CardComposeViewModel();
        for (int id : cardIds) {
            // Reset to null so the wait below sees this card's reply rather than the previous
            // card's.
            vm.getComposeResultNew().setValue(null);
            vm.composeCardNew(Map.of("id", String.valueOf(id)));
            waitFor(() -> vm.getComposeResultNew().getValue() != null);
        }
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(CardComposeRecordActivity.class).setup();
        a = controller.get();
        // page(0) is null until the fragment has its view, so it is checked before count(0); the
        // list must hold one record per composed card.
        waitFor(() -> page(0) != null && count(0) == cardIds.length);
    }

    /** Taps the sprint button of record i and waits for the reload that shows one more sprint. */
    private void sprint(int i, String toast) {
        // The count is read before the tap because the toast alone does not prove the list
        // reloaded; the wait looks for exactly one more sprint.
        int before = record(0, i).getSprintCount();
        ShadowToast.reset();
        tap(item(0, i).findViewById(R.id.iv_sprint));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        waitFor(() -> record(0, i).getSprintCount() == before + 1);
    }

    private CardComposeRecordBean record(int tab, int i) {
        // Reads adapter data, not views, so the result does not depend on which cells are laid
        // out.
        return ((CardComposeRecordAdapter) page(tab).getAdapter()).getData().get(i);
    }

    private int count(int tab) {
        return ((CardComposeRecordAdapter) page(tab).getAdapter()).getData().size();
    }

    /**
     * Tab 0 matches the fragment whose "type" is "1" and tab 1 matches "2"; fragments without a
     * view are skipped, and null comes back when none match.
     */
    private RecyclerView page(int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardComposeRecordFragment && f.getView() != null
                    && String.valueOf(tab + 1).equals(f.requireArguments().getString("type"))) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_my_property);
                // Idling 50 ms lets pending posts such as adapter updates and layout run before
                // the caller reads, and it also advances running countdowns.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return rv;
            }
        }
        return null;
    }

    private View item(int tab, int i) {
        // The child index matches the data index only while the first record is the first laid-out
        // child.
        return page(tab).getChildAt(i);
    }

    private String cell(int tab, int i, int id) {
        return text(item(tab, i), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private DialogFragment waitForDialog(String tag) {
        // Waiting for the tag lets the fragment transaction that shows the dialog run first.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(d.getView());
        return d;
    }
}
