/*
 * Calls the ScoreModel and ActiveModel singletons directly and records each value their callbacks
 * hand back in answers, in order. A single assertion can then check both which calls succeeded and
 * the totals they reported.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The coin and crystal ledgers: what they credit, refuse and show. */
@RunWith(RobolectricTestRunner.class)
public class LedgersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by each test's callbacks; a refused call adds nothing, which is how refusals show up
     * in the list.
     */
    private final List<Number> answers = new ArrayList<>();

    @Test
    public void coinsAreCreditedAndSpentOnlyFromTheBalanceAndShownOnBothTabs() {
        TextView wheel = new TextView(context), wish = new TextView(context);
        // Registers two views as the app's score displays so the test can read what a credit or a
        // spend puts on screen.
        MyApplication.setFreeTakeScoreTv(wheel);
        MyApplication.setWelfareScoreTv(wish);
        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, "288.0", ScoreModel.TYPE_SCORE_1, answers::add);
        assertEquals("288.0", wheel.getText().toString());
        // Spending 1000 from a balance of 288 is refused and answers nothing; spending 88 then
        // leaves 288 − 88 = 200.
        ScoreModel.getInstance().consumeScore(null, "1", "1000", answers::add);
        ScoreModel.getInstance().consumeScore(null, "1", "88", answers::add);
        assertEquals(List.of(288.0, 200.0), answers);
        assertEquals("200.0", wish.getText().toString());
    }

    @Test
    public void crystalsNeedASignedInUserWhenTheCallerAsks() {
        SpToken.clear();
        // With no token and the check on, nothing is credited. With the check off the 5 is
        // credited anyway, and once a token exists the 3 brings the reported total to 5 + 3 = 8.
        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 5, true, answers::add);
        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 5, false, answers::add);
        SpToken.saveToken("t");
        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 3, true, answers::add);
        assertEquals(List.of(5, 8), answers);
    }
}
