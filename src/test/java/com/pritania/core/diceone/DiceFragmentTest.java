/*
 * Drives the main window's dice tab through Robolectric against the test backend and checks what
 * it shows and how it changes. Setup opens the main activity, selects tab 3, finds its
 * DiceFragment and waits for the first backend answers before any test runs. Rolls happen either
 * by clicking the roll button or by calling the ring view directly with a fresh
 * RollResponseHandler. The results are then read from the views, from dialogs found in the
 * fragment manager, and from the SpUser and SpDice stores. Ad mode is a static flag that some
 * tests turn off, so teardown turns it back on.
 */
package com.pritania.core.diceone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.core.dice.CommonDialog;
import com.pritania.core.dice.RectangularRingDiceActivity;
import com.pritania.core.dice.SpDice;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainActivityTest;
import com.pritania.dialog.LuckRankingShowDialog;
import com.pritania.dialog.PreviousPeriodRecordDialog;
import com.pritania.dialog.PrizeGiftDialog;
import com.pritania.dialog.RuleTipDialog;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Main tab 3: the dice board the main window keeps, with its own fixed cells. */
public class DiceFragmentTest extends BackendTestBase {
    /**
     * Shared by every test: setup fills all three and the helpers read them.
     */
    private ActivityController<MainActivity> main;
    private DiceFragment df;
    private View root;

    @Before
    public void openDiceTab() {
        // Robolectric's ShadowMediaPlayer fails on data sources it has no MediaInfo for, so any
        // sound the board plays gets empty media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.tabs(main.get()).getTabAt(3).select();
        idle(0);
        // If more than one DiceFragment is attached, the last one listed is used.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DiceFragment) df = (DiceFragment) f;
        }
        root = df.requireView();
        // Tests start only after the backend's answers have drawn a zero clearance count and a
        // five-row ranking, so their assertions do not race the first load.
        waitFor(() -> text(root, R.id.tv_today_clearance_num).equals("今日通关次数:0") && rankRows() == 5);
    }

    @After
    public void close() {
        // The ad flag is static and outlives the test, so a test that turned ads off must not leak
        // that into the next one.
        AdConfig.OPEN_AD = true;
        // Some tests destroy the activity themselves, and a second destroy is skipped.
        if (!main.get().isDestroyed()) main.pause().stop().destroy();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that becomes due; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int rankRows() {
        return ((RecyclerView) root.findViewById(R.id.rv_rank)).getAdapter().getItemCount();
    }

    /** The newest dialog of that class in the main window. */
    private <T extends Fragment> T dialog(Class<T> cls) {
        idle(0);
        T found = null;
        // Later matches overwrite earlier ones, so the last listed instance wins; the result is
        // null when no fragment of that class is attached.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) found = cls.cast(f);
        return found;
    }

    private void roll() {
        root.findViewById(R.id.tv_roll).performClick();
        // The roll button's work runs on the main looper, so three seconds of looper time pass
        // before anything is checked.
        idle(3000);
    }

    @Test
    public void tabShowsItsFixedBoardLuckMarqueeAndRankingCountdown() {
        ViewGroup ring = df.getRingView();
        assertEquals("幸运值\n×1", ((TextView) ring.getChildAt(0)).getText().toString());
        assertEquals("王者积分券\n×1", ((TextView) ring.getChildAt(9)).getText().toString());
        assertEquals("幸运值0", text(root, R.id.tv_luck_score));
        String marquee = text(root, R.id.tv_marquee);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_marquee).getVisibility());
        // A limit of -1 keeps trailing empty pieces, so the count is pieces minus one even when
        // the text ends with the phrase: "a恭喜用户b恭喜用户" splits into a, b and an empty piece, which
        // counts 2.
        assertEquals(7, marquee.split("恭喜用户", -1).length - 1);
        idle(1000);
        // One second of looper time lets the countdown tick into its hh:mm:ss form.
        assertTrue(text(root, R.id.tv_luck_ranking_time).matches("排行榜刷新倒计时:\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void leavingStopsTheRankingCountdown() {
        TextView countdown = root.findViewById(R.id.tv_luck_ranking_time);
        idle(1000);
        // After destroy, three more looper seconds must leave the text unchanged, which proves
        // nothing is still ticking.
        main.pause().stop().destroy();
        String shown = countdown.getText().toString();
        idle(3000);
        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void startHelperOpensTheBoardScreen() {
        // With activity checks on, starting an activity the manifest does not declare throws, so
        // this also proves the board screen is declared.
        shadowOf(main.get().getApplication()).checkActivities(true);
        DiceFragment.Companion.start(main.get());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RectangularRingDiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void iconsShowRulesPoolPreviewPastRecordsAndRanking() {
        root.findViewById(R.id.iv_rule).performClick();
        RuleTipDialog rule = dialog(RuleTipDialog.class);
        assertEquals("玩法规则", text(rule.requireView(), R.id.tv_title));
        assertTrue(text(rule.requireView(), R.id.tv_content).contains("每次扣除6点体力"));

        root.findViewById(R.id.iv_luck_pool_show).performClick();
        // The pool preview and the past records share one dialog class; the preview shows the gift
        // image and hides the first text row.
        View pool = dialog(PreviousPeriodRecordDialog.class).requireView();
        assertEquals("奖池预览", text(pool, R.id.iv_title));
        assertEquals(View.VISIBLE, pool.findViewById(R.id.iv_gift).getVisibility());
        assertEquals(View.GONE, pool.findViewById(R.id.tv_content_0).getVisibility());

        root.findViewById(R.id.iv_luck_record).performClick();
        // The preview dialog may still be attached, which is why dialog() takes the newest
        // instance.
        View record = dialog(PreviousPeriodRecordDialog.class).requireView();
        assertEquals("往期记录", text(record, R.id.iv_title));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_content_0).getVisibility());

        root.findViewById(R.id.iv_luck_ranking_show).performClick();
        View rank = dialog(LuckRankingShowDialog.class).requireView();
        assertEquals(5, ((RecyclerView) rank.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("0", text(rank, R.id.tv_round_num));
    }

    @Test
    public void landingCellsPayCardsAndLuckAndALapIsCounted() {
        SpUser.addStep(3);
        // The stored step is raised by the same 3 that the ring is asked to move, and the handler
        // is an inner instance bound to this fragment.
        df.getRingView().rollDice(3, df.new RollResponseHandler()); // 超凡碎片*1
        idle(2000);
        waitFor(() -> dialog(PrizeGiftDialog.class) != null);
        RecyclerView cards = dialog(PrizeGiftDialog.class).requireView().findViewById(R.id.rv_product);
        assertEquals(1, cards.getAdapter().getItemCount());

        SpUser.addStep(3);
        df.getRingView().rollDice(3, df.new RollResponseHandler()); // 幸运值*3
        idle(2000);
        assertEquals("幸运值3", text(root, R.id.tv_luck_score));
        assertEquals(0, SpDice.getDiceTime());

        SpDice.addDiceTime(10);
        // Sets the step to exactly 17 whatever it was: from a step of 6 it adds 11.
        SpUser.addStep(17 - SpUser.getStep());
        // Redraws the ring from the stored step and strength before the button roll.
        df.getRingView().updateView(null);
        roll();
        // A die of 1 to 6 from step 17 lands on 18 to 23, which passes the last of the 18 cells,
        // so a lap is counted and the ranking gains a row.
        assertTrue(SpUser.getStep() > 17 && SpUser.getStep() <= 23);
        // The strength was 0, plus the 10 just added, minus the 6 that one roll deducts, which
        // leaves 4.
        assertEquals(4, SpDice.getDiceTime());
        waitFor(() -> text(root, R.id.tv_today_clearance_num).equals("今日通关次数:1") && rankRows() == 6);
        root.findViewById(R.id.iv_luck_ranking_show).performClick();
        assertEquals("1", text(dialog(LuckRankingShowDialog.class).requireView(), R.id.tv_round_num));
    }

    @Test
    public void lowStrengthOffersTheVideoAndPlusWatchesOne() {
        // One deduction leaves too little for a roll, so the button moves nothing and the video
        // offer appears instead.
        SpDice.consumeDiceTime();
        df.getRingView().updateView(null);
        roll();
        assertEquals(0, SpUser.getStep());
        CommonDialog d = dialog(CommonDialog.class);
        assertEquals("观看视频", text(d.requireView(), R.id.tv_positive));
        d.requireView().findViewById(R.id.tv_positive).performClick();
        // Watching the video brings strength to 9, one plus click brings it to the cap of 10, and
        // a further click only shows the full-strength toast.
        assertEquals(9, SpDice.getDiceTime());
        root.findViewById(R.id.tv_add_strength).performClick();
        assertEquals(10, SpDice.getDiceTime());
        assertEquals("体力 10/10", text(root, R.id.tv_strength));
        root.findViewById(R.id.tv_add_strength).performClick();
        assertEquals("亲，您的体力值满满了哦", ShadowToast.getTextOfLatestToast());

        // With ads off, low strength gives only a toast and no dialog.
        AdConfig.OPEN_AD = false;
        SpDice.consumeDiceTime();
        df.getRingView().updateView(null);
        roll();
        assertEquals("当前体力不够，一会再来哦~", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(CommonDialog.class));
    }

    @Test
    public void aboveLuck150TheRollNeverStopsOnALuckCell() {
        SpDice.INSTANCE.addLuckNumTimes(151);
        assertEquals("幸运值151", text(root, R.id.tv_luck_score));
        for (int i = 0; i < 30; i++) {
            SpDice.addDiceTime(10);
            df.getRingView().updateView(null);
            roll();
            // (step - 1) % 18 turns the 1-based step into a cell index on the 18-cell list: step
            // 19 gives cell 0 and step 18 gives cell 17.
            int type = df.getLuckyWheelDto().getList().get((SpUser.getStep() - 1) % 18).getObjectType();
            assertTrue("type " + type, type != 33 && type != -1);
        }
        // Over 30 rolls, at least one landing must have opened a prize dialog.
        assertNotNull(dialog(PrizeGiftDialog.class));
    }
}
