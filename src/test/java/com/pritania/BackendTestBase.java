package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritania.server.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric tests that reach the backend stand-in; each test starts from a fresh backend state. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void resetBackend() {
        BackendServer.reset();
    }

    /** Lets pending main-thread posts run, e.g. ButterKnife's shared click debounce re-enabling itself. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds: replies arrive on OkHttp threads and post back to it. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
