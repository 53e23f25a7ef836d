/*
 * Starts LuckyWheelActivity on its own under Robolectric and checks its toolbar rule link, the
 * add-spin row that depends on AdConfig.OPEN_AD, and what a spin does. open() builds the activity
 * into controller, and close() tears it down and sets the ad flag back to true. The last test
 * swaps in a LuckyWheelLayout subclass that records every position it is asked to stop on before
 * passing the call on.
 */
package com.pritania.core.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The stand-alone wheel screen: rules in the toolbar, weighted sectors, a toast instead of a reward. */
public class LuckyWheelActivityTest extends BackendTestBase {
    private ActivityController<LuckyWheelActivity> controller;

    @After
    public void close() {
        // OPEN_AD is static and shared by every test; adsOffHidesAddSpin turns it off, so it is
        // reset here.
        AdConfig.OPEN_AD = true;
        if (controller != null) controller.pause().stop().destroy();
    }

    private LuckyWheelActivity open() {
        controller = Robolectric.buildActivity(LuckyWheelActivity.class).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        FastClickUtil.isFastClick(0);
        v.performClick();
        idle(100);
    }

    @Test
    public void spinShowsTheSectorAmountWithoutCrediting() {
        LuckyWheelActivity a = open();
        assertEquals(View.VISIBLE, a.rlAddTime.getVisibility());
        click(a.findViewById(R.id.iv_rotate));
        idle(3000);
        // Together the two idles advance the clock 6.5 s, enough for the spin to finish and its
        // toast to show.
        idle(3500);
        String toast = ShadowToast.getTextOfLatestToast();
        // The pattern accepts the amounts 100 through 600 in steps of 100, and the toast text is
        // passed as the failure message.
        assertTrue(toast, toast.matches("得到金币数量[1-6]00金币"));
        // A delta of 0 means the stored score must stay exactly 0 after the spin.
        assertEquals(0, SpScore.getScore(), 0);
        // The spin uses one of the spins and the count shown drops to 9.
        assertEquals("剩余次数：9", a.mTvTimes.getText().toString());
    }

    @Test
    public void toolbarRuleTextOpensTheRules() {
        LuckyWheelActivity a = open();
        TextView right = a.findViewById(R.id.tv_toolbar_right);
        assertEquals("活动规则", right.getText().toString());
        click(right);
        RuleTipDialog rule = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RuleTipDialog) rule = (RuleTipDialog) f;
        }
        assertNotNull(rule);
        assertEquals("规则", ((TextView) rule.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void adsOffHidesAddSpin() {
        AdConfig.OPEN_AD = false;
        assertEquals(View.GONE, open().rlAddTime.getVisibility());
    }

    /** Issue 10: the wheel is sent only to the weighted sector, never first to the raw 1-100 draw. */
    @Test
    public void rotateDrawsOnlyTheWeightedSector() {
        LuckyWheelActivity a = open();
        List<Integer> drawn = new ArrayList<>();
        // The recorder replaces the activity's wheel field, so the rotate button's call reaches
        // it; it logs each position and still calls super, so the wheel really turns.
        a.mLuckyWheel = new LuckyWheelLayout(a) {
            @Override
            public void startDrawALottery(int position) {
                drawn.add(position);
                super.startDrawALottery(position);
            }
        };
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(a.mLuckyWheel);
        click(a.findViewById(R.id.tv_rotate));
        // 3.1 s lets the rotate button's flow reach its draw.
        idle(3100);
        assertEquals(1, drawn.size());
        // Exactly one draw, and its position must fall within the six sectors 1 to 6.
        assertTrue(drawn.get(0) >= 1 && drawn.get(0) <= 6);
    }
}
