/*
 * Replaces the singleton ScoreManager's private random source with one that returns only the
 * lowest or the highest value. It then reads the coin gain at the edges of each balance band, and
 * the range of the crystal gain.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;

import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Random;

/** The coin gain by balance band (it shrinks as the balance grows) and the crystal gain 1-9. */
@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
    /** A draw that always gives the lowest (0) or the highest (bound - 1) value. */
    private static class Edge extends Random {
        boolean high;

        @Override
        public int nextInt(int bound) {
            return high ? bound - 1 : 0;
        }
    }

    @Test
    public void gainsFollowTheBalanceBands() throws Exception {
        ScoreManager manager = ScoreManager.getInstance();
        // Reflection sets the private field, and finally puts the real Random back, because the
        // instance is shared with other tests.
        Field field = ScoreManager.class.getDeclaredField("random");
        field.setAccessible(true);
        Random real = (Random) field.get(manager);
        Edge edge = new Edge();
        field.set(manager, edge);
        try {
            // balance, lowest gain, highest gain
            int[][] bands = {{0, 100, 249}, {1999, 100, 249}, {2000, 100, 229}, {3000, 100, 199}, {4000, 80, 179},
                    {6000, 50, 179}, {7000, 40, 159}, {7500, 40, 139}, {8000, 40, 119}, {8500, 20, 79},
                    {9000, 10, 59}, {9499, 10, 59}, {9500, 10, 39}, {100000, 10, 39}};
            // Pairs such as 1999/2000 and 9499/9500 check where a band changes; e.g. a balance of
            // 4000 gives 80 at the lowest draw and 179 at the highest.
            for (int[] band : bands) {
                SpScore.setScore(band[0]);
                edge.high = false;
                assertEquals("balance " + band[0], band[1], manager.addRandomScore());
                edge.high = true;
                assertEquals("balance " + band[0], band[2], manager.addRandomScore());
            }
            // high is still true from the last band, so this reads the top of the crystal range.
            assertEquals(9, manager.addRandomActive());
            edge.high = false;
            assertEquals(1, manager.addRandomActive());
        } finally {
            field.set(manager, real);
        }
    }
}
