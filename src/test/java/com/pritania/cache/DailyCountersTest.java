/*
 * Moves the JVM's default time zone so that the local date jumps by a day, then checks which
 * stored counters start again: the lucky-wheel turns and draws, the card and dice times, and the
 * sign-in streak.
 */
package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.core.dice.SpDice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The per-day counters and the sign-in streak: their reset when the date changes. */
@RunWith(RobolectricTestRunner.class)
public class DailyCountersTest {
    /** Same local clock time, one calendar day apart. */
    private static final String YESTERDAY = "Etc/GMT+10", TODAY = "Etc/GMT-14";
    /**
     * The default zone is JVM-wide, so it is saved here and put back after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void day(String id) {
        // In the tz database Etc/GMT+10 is UTC-10 and Etc/GMT-14 is UTC+14, 24 hours apart, so the
        // same instant reads as two consecutive dates.
        TimeZone.setDefault(TimeZone.getTimeZone(id));
    }

    @Test
    public void luckyWheelGivesTenTurnsADayAndCountsDrawsPerDay() {
        day(YESTERDAY);
        assertEquals(10, SpLuckyWheelTimes.getTimes());
        SpLuckyWheelTimes.reduceTimes();
        SpLuckyWheelTimes.reduceTimes();
        SpLuckyWheelTimes.addTimes();
        SpLuckyWheelTimes.addLuckyWheelDrawTimes();
        // 10 - 2 + 1 leaves 9 turns, and one draw is counted.
        assertEquals(9, SpLuckyWheelTimes.getTimes());
        assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
        day(TODAY);
        assertEquals(10, SpLuckyWheelTimes.getTimes());
        assertEquals(0, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
    }

    @Test
    public void cardAndDiceCountersStartAgainOnANewDay() {
        day(YESTERDAY);
        com.pritania.core.card_compose.cache.SpCardTimes.reduceTimes();
        com.pritania.core.card_compose.cache.SpCardTimes.addOpenCardDebrisNoAD();
        SpDice.consumeDiceTime();
        day(TODAY);
        assertEquals(10, com.pritania.core.card_compose.cache.SpCardTimes.getTimes());
        assertEquals(0, com.pritania.core.card_compose.cache.SpCardTimes.getOpenCardDebrisNoAD());
        // Without a package prefix this is the SpCardTimes of this package, a different class from
        // the card_compose one reduced above.
        assertEquals(10, SpCardTimes.getTimes());
        assertEquals(10, SpDice.getDiceTime());
    }

    private static void signDays(int n) {
        // Marks today as signed, then adds n to the streak.
        SpVest.saveTodaySign();
        for (int i = 0; i < n; i++) SpVest.addMaxSignIn();
    }

    @Test
    public void signInStreakGoesOnFromYesterdayAndStartsAgainAfterSevenDays() {
        day(YESTERDAY);
        signDays(3);
        assertTrue(SpVest.isTodaySign());
        assertEquals(3, SpVest.getMaxSignIn());
        day(TODAY);
        assertFalse(SpVest.isTodaySign());
        // A new day clears the signed flag but keeps yesterday's streak.
        assertEquals(3, SpVest.getMaxSignIn());
        signDays(1);
        assertEquals(4, SpVest.getMaxSignIn());
        day(YESTERDAY);
        signDays(7);
        day(TODAY);
        // After seven more sign-ins recorded yesterday, the next day's streak reads 0.
        assertEquals(0, SpVest.getMaxSignIn());
    }
}
