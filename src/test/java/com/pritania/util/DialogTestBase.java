/*
 * Base for the dialog tests: before each test it builds a SkinExchangeInfoActivity as host, and
 * afterwards it destroys it and restores the default time zone and AdConfig.OPEN_AD, which tests
 * may change. The helpers find an open dialog by class, read or click its views, and advance the
 * main looper one second after each click so posted work and short animations finish. score() and
 * rewardVideo() let tests check the coin balance and which ad keys logged a reward video.
 */
package com.pritania.util;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pritania.BackendTestBase;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.TimeZone;

/** Hosts DialogUtil's dialogs in a plain app screen (a BaseActivity) and clicks through them. */
public abstract class DialogTestBase extends BackendTestBase {
    /** Same local clock time, one calendar day apart: the dates of "yesterday" and "today". */
    static final String YESTERDAY = "Etc/GMT+10", TODAY = "Etc/GMT-14";
    /**
     * Captured when the test instance is built, before day() changes the JVM-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<SkinExchangeInfoActivity> controller;
    SkinExchangeInfoActivity host;

    @Before
    public void startHost() {
        controller = Robolectric.buildActivity(SkinExchangeInfoActivity.class).setup();
        host = controller.get();
        idle();
    }

    @After
    public void stopHost() {
        AdConfig.OPEN_AD = true;
        TimeZone.setDefault(zone);
        controller.pause().stop().destroy();
    }

    /** The system rebuilds the screen and its dialogs, as on rotation. */
    void rebuild() {
        // recreate() destroys and rebuilds the activity, so host must be fetched again.
        controller.recreate();
        host = controller.get();
        idle();
    }

    static void idle() {
        // Runs every task due within the next second of looper time, including delayed posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Etc zones invert the sign: Etc/GMT+10 is UTC−10 and Etc/GMT-14 is UTC+14, 24 hours apart.
     * The same instant therefore falls on consecutive dates, and switching from YESTERDAY to TODAY
     * moves the app's date forward one day.
     */
    static void day(String zoneId) {
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
    }

    /** The open dialog of this type, or null. */
    <T extends DialogFragment> T shown(Class<T> type) {
        // Idling first commits pending fragment transactions, so a dialog just shown is found and
        // one just dismissed is not.
        idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static View view(DialogFragment d, int id) {
        return d.requireView().findViewById(id);
    }

    static String text(DialogFragment d, int id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    static void click(DialogFragment d, int id) {
        view(d, id).performClick();
        idle();
    }

    /**
     * The stored balance is truncated to an int for comparisons.
     */
    static int score() {
        return (int) SpScore.getScore();
    }

    static boolean rewardVideo(int adKey) {
        // A reward video counts as played when a log under tag "KLog" reads exactly "reward video
        // " followed by the key.
        return ShadowLog.getLogsForTag("KLog").stream().anyMatch(l -> l.msg.equals("reward video " + adKey));
    }
}
