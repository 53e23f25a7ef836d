/*
 * Robolectric tests of the dice board, a ring of 18 cells, against the test backend: opening,
 * closing on failed replies, the rule page, rolls and walks, rewards per landing cell, strength
 * spending and refills, laps and the ranking. setUp gives ShadowMediaPlayer a media info provider
 * so the screen's data sources resolve under Robolectric, and it registers an Events subscriber on
 * the default EventBus so tests can count DiceGiftEvent and DailyTaskEvent posts. Every activity
 * started through start() has its controller recorded, so tearDown destroys each one; tearDown
 * also unregisters the subscriber and restores AdConfig.OPEN_AD. Strength lives in SpDice, steps
 * in SpUser and coins in SpScore, and tests read these stores beside the screen text.
 */
package com.pritania.core.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainActivityTest;
import com.pritania.dialog.PrizeGiftDialog;
import com.pritania.event.DiceGiftEvent;
import com.pritania.http.RetrofitUtils;
import com.pritania.server.BackendServer;
import com.pritania.util.HttpUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RectangularRingDiceActivityTest extends BackendTestBase {
    /** Collects what the board posts. */
    public static class Events {
        /**
         * Events are kept in arrival order because tests index into the list.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(DiceGiftEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(DailyTaskEvent e) {
            got.add(e);
        }
    }

    /**
     * Tests that close an activity early remove its controller first, so tearDown does not destroy
     * it twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Events events = new Events();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        AdConfig.OPEN_AD = true;
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private RectangularRingDiceActivity open() {
        RectangularRingDiceActivity a = start(RectangularRingDiceActivity.class, null);
        waitForOpening(a);
        return a;
    }

    /** Waits for both of the board's opening replies, the cells and the ranking. */
    private static void waitForOpening(RectangularRingDiceActivity a) {
        // The ranking holds five rows at opening, and tests wait for six after a lap or an added
        // completion.
        waitFor(() -> a.getLuckyWheelDto() != null && rankRows(a) == 5);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T> T dialog(RectangularRingDiceActivity a, Class<T> cls) {
        // idle(0) runs pending fragment transactions so a dialog shown just before is in the
        // manager; the first fragment of the class is returned.
        idle(0);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    private static int rankRows(RectangularRingDiceActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_rank);
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void tvCakeOpensTheBoardWithTheServerCellsAndRanking() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_cake).performClick();
        // The board is started from the intent that the tv_cake click produced, so the launch path
        // itself is covered.
        Intent next = shadowOf(main).getNextStartedActivity();
        RectangularRingDiceActivity a = start(RectangularRingDiceActivity.class, next);
        assertEquals("福利活动", text(a, R.id.tv_title_name));
        waitForOpening(a);
        ViewGroup ring = a.getRingView();
        assertEquals("幸运值\n×1", ((TextView) ring.getChildAt(0)).getText().toString());
        assertEquals("金币\n×500", ((TextView) ring.getChildAt(16)).getText().toString());
        assertEquals(18, a.getLuckyWheelDto().getList().size());
        // A fresh board starts at full strength, 10 of 10.
        assertEquals("体力 10/10", text(a, R.id.tv_strength));
    }

    @Test
    public void withoutABoardReplyTheScreenToastsAndCloses() {
        // With the backend stopped the opening request fails; finally restarts it for the other
        // tests.
        BackendServer.stop();
        try {
            RectangularRingDiceActivity a = start(RectangularRingDiceActivity.class, null);
            waitFor(a::isFinishing);
            assertEquals("亲亲~网络异常，请重试哦~", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void aBoardReplyWithoutDataToastsAndCloses() throws Exception {
        // Reflection swaps the static client for one whose interceptor answers every request with
        // a code-0 reply and no data; finally puts the real client back.
        Field client = RetrofitUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient real = RetrofitUtils.getClient();
        // The interceptor never calls chain.proceed, so no request reaches the backend.
        client.set(null, real.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"code\":0,\"msg\":\"busy\"}", MediaType.get("application/json"))).build()).build());
        try {
            RectangularRingDiceActivity a = start(RectangularRingDiceActivity.class, null);
            waitFor(a::isFinishing);
            assertEquals("亲亲~网络异常，请重试哦~", ShadowToast.getTextOfLatestToast());
        } finally {
            client.set(null, real);
        }
    }

    @Test
    public void rulesButtonOpensTheRulePage() {
        RectangularRingDiceActivity a = open();
        a.findViewById(R.id.tv_toolbar_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoX5H5Activity.class.getName(), next.getComponent().getClassName());
        NoX5H5Activity page = start(NoX5H5Activity.class, next);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.rule-site.example/static/html/dice_rule.html", shadowOf(web).getLastLoadedUrl());
        // The page loads exactly the URL passed in the KEY_URL extra.
        assertEquals(next.getStringExtra(H5Activity.KEY_URL), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rollCostsSixWalksThePieceAndPaysTheLandingCell() {
        RectangularRingDiceActivity a = open();
        a.findViewById(R.id.tv_roll).performClick();
        // The step is stored in SpUser at the tap, before the walk animation runs.
        int step = SpUser.getStep();
        assertTrue(step >= 1 && step <= 6);
        a.findViewById(R.id.tv_roll).performClick(); // taps during the walk are ignored
        // 3000 ms covers the walk of up to six steps.
        idle(3000);
        assertEquals(step, SpUser.getStep());
        assertEquals(String.valueOf(step), text(a, R.id.tv_dice));
        // One roll costs 6 of the 10 strength, leaving 4.
        assertEquals(4, SpDice.getDiceTime());
        assertEquals("体力 4/10", text(a, R.id.tv_strength));
        // From the start, step s lands on list index s - 1.
        PrizeInfoDto cell = a.getLuckyWheelDto().getList().get(step - 1);
        assertTrue(cell.getObjectType() != -1);
        // Cells of type 1 or 34 and above post a DiceGiftEvent, and other types show a
        // PrizeGiftDialog.
        if (cell.getObjectType() == 1 || cell.getObjectType() >= 34) assertEquals(1, events.got.size());
        else assertNotNull(dialog(a, PrizeGiftDialog.class));
    }

    @Test
    public void rewardFollowsTheLandingCellType() {
        RectangularRingDiceActivity a = open();
        // An inner-class instance built with a.new takes a landing index directly, so rewards are
        // tested without rolling.
        RectangularRingDiceActivity.DiceResponse r = a.new DiceResponse();
        r.onSuccessResponse(0); // 幸运值*1
        assertEquals(1, SpDice.getLuckNumTimes());
        r.onSuccessResponse(6); // 金币*100
        assertEquals(100.0, SpScore.getScore(), 0);
        r.onSuccessResponse(7); // 晶石*1
        List<String> shown = new ArrayList<>();
        idle(0);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrizeGiftDialog) shown.add(text(f.requireView(), R.id.tv_content_0) + text(f.requireView(), R.id.tv_content_1));
        }
        assertEquals(List.of("幸运值+1", "金币+100", "晶石+1"), shown);
        // 20 % 18 = 2, so this lands on the same cell as index 2.
        r.onSuccessResponse(2 + 18); // 超凡碎片*1, index taken modulo 18
        r.onSuccessResponse(10); // 普通碎片*3
        r.onSuccessResponse(4); // 稀有碎片*2
        assertEquals(3, events.got.size());
        // Each row is {cardQuality, cardNum} for the three posts, in order.
        int[][] want = {{4, 1}, {1, 3}, {3, 2}};
        for (int i = 0; i < 3; i++) {
            DiceGiftEvent e = (DiceGiftEvent) events.got.get(i);
            assertEquals(want[i][0], e.getCardQuality());
            assertEquals(want[i][1], e.getCardNum());
        }
        // Six landings starting from 10: 10 to 4, then 0, where it stays.
        assertEquals(0, SpDice.getDiceTime()); // each landing costs 6, never below 0
    }

    /** The success callback runs once a grant has gone through; SuperCard grants nothing. */
    @Test
    public void rewardRunsItsSuccessCallbackAfterAGrant() {
        RectangularRingDiceActivity a = open();
        int[] done = {0};
        Function0<Unit> onSuccess = () -> {
            done[0]++;
            return Unit.INSTANCE;
        };
        RewardHelper.reward(new RewardNormalBean(RewardType.SpecialCard, 100), a, a, onSuccess);
        assertEquals(1, done[0]);
        RewardHelper.reward(new RewardNormalBean(RewardType.LuckValue, 1), a, a, onSuccess);
        RewardHelper.reward(new RewardNormalBean(RewardType.SuperCard, 1), a, a, onSuccess);
        // Only two grants ran the callback: SpecialCard and LuckValue, not SuperCard.
        assertEquals(2, done[0]);
    }

    @Test
    public void lowStrengthOffersTheVideoAndPlusAddsFiveUpToTheCap() {
        // One spend of 6 leaves 4, too little for a roll.
        SpDice.consumeDiceTime();
        RectangularRingDiceActivity a = open();
        a.findViewById(R.id.tv_roll).performClick();
        // The step stays 0 because no roll happened.
        assertEquals(0, SpUser.getStep());
        CommonDialog d = dialog(a, CommonDialog.class);
        assertEquals("观看创意视频", ((TextView) d.requireView().findViewById(R.id.tv_positive)).getText().toString());
        d.requireView().findViewById(R.id.tv_positive).performClick();
        // The video adds five: 4 + 5 = 9.
        assertEquals(9, SpDice.getDiceTime());
        a.findViewById(R.id.tv_add_strength).performClick();
        // Plus adds five but stops at the cap: 9 to 10, and a further tap only toasts.
        assertEquals(10, SpDice.getDiceTime());
        a.findViewById(R.id.tv_add_strength).performClick();
        assertEquals("亲，您的体力值满满了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("体力 10/10", text(a, R.id.tv_strength));

        // With ads off, low strength gives only a toast and no video offer.
        AdConfig.OPEN_AD = false;
        SpDice.consumeDiceTime();
        // SpDice was changed outside the screen, so the ring view is updated before rolling.
        a.getRingView().updateView(null);
        a.findViewById(R.id.tv_roll).performClick();
        assertEquals("当前体力不够，一会再来哦~", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(a, CommonDialog.class));
    }

    @Test
    public void strengthRefillsOnePerTenMinutesUpToTenAndByTimeAway() {
        // Starts at 4, so refills can be seen.
        SpDice.consumeDiceTime();
        RectangularRingDiceActivity a = open();
        idle(1000);
        // One second into the ten-minute span the countdown reads 09:5x.
        assertTrue(text(a, R.id.tv_count_down).matches("09:5\\d后体力\\+1"));
        // One ten-minute span adds one point: 4 to 5.
        idle(10 * 60_000);
        assertEquals(5, SpDice.getDiceTime());
        // Another hour holds six spans, but the cap stops the count at 10 and hides the countdown.
        idle(60 * 60_000);
        assertEquals(10, SpDice.getDiceTime());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_count_down).getVisibility());

        SpDice.consumeDiceTime();
        started.remove(0).pause().stop().destroy(); // below the cap: the leave time is kept
        assertTrue(SpDice.getLeftTime() > 0);
        // Moving the saved leave time back 25 minutes counts as 25 minutes away: two whole spans,
        // so 4 + 2 = 6, and the leave time is then cleared to 0.
        SpDice.saveLeftTime(SpDice.getLeftTime() - 25 * 60_000L);
        open();
        assertEquals(6, SpDice.getDiceTime()); // two full 10-minute spans away
        assertEquals(0, SpDice.getLeftTime());
    }

    @Test
    public void diceTabAndBoardTogetherRefillOncePerTenMinutes() {
        for (int tab : new int[]{0, 3}) {
            // Adding 10 then spending 6 puts strength at 4 whatever value the previous loop left.
            SpDice.addDiceTime(10);
            SpDice.consumeDiceTime();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivityTest.tabs(main.get()).getTabAt(tab).select();
            idle(1000);
            main.get().findViewById(R.id.tv_cake).performClick();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            // Main is stopped but not destroyed, so it comes back on resume while the board runs.
            main.pause().stop();
            RectangularRingDiceActivity a = start(RectangularRingDiceActivity.class, next);
            waitForOpening(a);
            // Ten minutes plus half a second holds exactly one span, so 4 to 5; a second refill
            // from the main screen would make it 6.
            idle(10 * 60_000 + 500);
            assertEquals("tab " + tab, 5, SpDice.getDiceTime());
            started.remove(0).pause().stop().destroy();
            main.start().resume();
            idle(1000);
            // Returning to main and idling must not add another point for the same span.
            assertEquals("tab " + tab, 5, SpDice.getDiceTime());
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aLapOf18StepsIsReportedAndCounted() {
        RectangularRingDiceActivity a = open();
        a.findViewById(R.id.tv_roll).performClick();
        // The first roll from step 0 walks at most six of the 18 cells, so no lap is reported.
        idle(4000); // at most 6 steps: no lap
        assertTrue(events.got.stream().noneMatch(e -> e instanceof DailyTaskEvent));
        // Sets the step to 17, so any roll from 1 to 6 passes 18 and completes a lap.
        SpUser.addStep(17 - SpUser.getStep());
        // Refills strength for the second roll.
        SpDice.addDiceTime(10);
        a.getRingView().updateView(null);
        a.findViewById(R.id.tv_roll).performClick();
        idle(4000);
        waitFor(() -> rankRows(a) == 6); // the lap's reply brings the new ranking
        assertEquals("今日通关次数:1", text(a, R.id.tv_complete_count));
        assertTrue(events.got.stream().anyMatch(e -> e instanceof DailyTaskEvent));
    }

    @Test
    public void rankingPanelShowsItsRuleAndRefreshes() {
        RectangularRingDiceActivity a = open();
        a.findViewById(R.id.tv_rank_rule).performClick();
        CommonDialog d = dialog(a, CommonDialog.class);
        assertTrue(((TextView) d.requireView().findViewById(R.id.tv_content)).getText().toString().contains("排行榜每半小时进行刷新"));
        boolean[] done = {false};
        // Adds a completion for another user, so the next ranking fetch holds six rows.
        HttpUtil.asyncPost("http://api.app-server.example/promisus/kx/ranking/add_complete", "uid=someone", s -> done[0] = true);
        waitFor(() -> done[0]);
        // Refresh fetches the ranking again, which the wait for six rows confirms.
        a.findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> rankRows(a) == 6);
    }
}
