/*
 * Checks the home tab, the main activity's IndexFragment, against the test backend under
 * Robolectric. Each test opens the main activity, takes the IndexFragment it contains, and reads
 * its category list, pager, skeleton views, 404 view and marquee. Installed apps are faked through
 * Robolectric's package manager to check how categories are reordered. One test swaps the backend
 * for a raw socket listener that first holds requests and then drops them, to drive the failure
 * and reload paths. Ad mode is a static flag and is restored after each test.
 */
package com.pritania.core.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.server.BackendServer;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IndexFragmentTest extends BackendTestBase {
    /**
     * Set only by open(); teardown skips it when a test never opened the activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // The static ad flag would otherwise stay off for later tests.
        AdConfig.OPEN_AD = true;
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Fails the test with an AssertionError when the main activity holds no IndexFragment.
     */
    private IndexFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) return (IndexFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        // Each click goes through FastClickUtil.isFastClick(0) first, and then the looper gets 100
        // ms to run what the click posted.
        FastClickUtil.isFastClick(0);
        v.performClick();
        idle(100);
    }

    /** The category names shown, once the list is filled. */
    private static List<String> categories(IndexFragment f) {
        // The adapter is set only once categories arrive, so this waits for the backend's answer.
        waitFor(() -> f.mRvTab.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Names come back in adapter order, which is the order on screen.
        for (CardComposeType t : ((IndexVerticalTabAdapter) f.mRvTab.getAdapter()).getData()) names.add(t.getRealName());
        return names;
    }

    private static void installApp(String label) {
        PackageInfo p = new PackageInfo();
        // The package name comes from the label's hash, so each label gives a distinct name that
        // repeats across runs.
        p.packageName = "app.example." + label.hashCode();
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // The non-localized label is the app name the package manager reports, and category
        // matching reads that name.
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(com.pritania.MyApplication.getAppContext().getPackageManager()).installPackage(p);
    }

    /** Categories fill the vertical list and one category page each; both skeletons go once answered. */
    @Test
    public void categoriesFillTheListAndThePages() {
        IndexFragment f = open();
        // With no matching app installed, categories keep the order the backend sent.
        assertEquals(Arrays.asList("王者对决", "原神幻想", "星海物语", "幻境奇缘"), categories(f));
        assertEquals(4, f.mViewPager.getAdapter().getItemCount());
        // Page 3 is built as a WelfareFragment.
        assertTrue(((IndexTabAdapter) f.mViewPager.getAdapter()).createFragment(3) instanceof WelfareFragment);
        assertNotNull(f.mViewSkeleton.getParent());
        // the first category page's answer hides the page skeleton (HideFirstWelfareSkeletonEvent)
        waitFor(() -> f.mViewSkeleton2.getParent() != null);
    }

    @Test
    public void tappingACategoryShowsItsPageAndHighlightsIt() {
        IndexFragment f = open();
        categories(f);
        idle(100);
        click(f.mRvTab.findViewHolderForAdapterPosition(2).itemView);
        idle(500);
        assertEquals(2, f.mViewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            View row = f.mRvTab.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iit_title).getVisibility());
            assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.iit_title_normal).getVisibility());
        }
    }

    /**
     * Skeletons stay while the request hangs; a failure shows the 404 view; its reload button and
     * the view itself ask again (issue 10: tv_reload did nothing). A listener in the backend's place
     * counts the requests: it holds them, then fails them.
     */
    @Test
    public void failureShows404AndBothReloadsAskAgain() throws Exception {
        // The normal backend is stopped so the listener below can take its address.
        BackendServer.stop();
        AtomicInteger asked = new AtomicInteger();
        AtomicBoolean hold = new AtomicBoolean(true);
        List<Socket> held = Collections.synchronizedList(new ArrayList<>());
        ServerSocket listener = new ServerSocket();
        // Address reuse lets the bind succeed right after the backend lets the port go.
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByName("api.app-server.example"), 80));
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket s = listener.accept();
                    // Only the request line is read, and requests for the category call are
                    // counted.
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    if (line != null && line.contains("getTJTypeNew")) asked.incrementAndGet();
                    // While hold is on, sockets stay open and unanswered, so the app's requests
                    // hang.
                    if (hold.get()) held.add(s);
                    else s.close();
                }
            } catch (IOException closed) {
                // the test closed the listener
            }
        });
        acceptor.start();
        try {
            IndexFragment f = open();
            waitFor(() -> asked.get() > 0);
            assertNull(f.mViewSkeleton.getParent());
            assertNull(f.mViewSkeleton2.getParent());
            // From here on, new connections are closed at once, and the held ones are closed too,
            // so every request fails.
            hold.set(false);
            // Iterating a synchronizedList needs its lock held by hand, or the acceptor could add
            // a socket mid-loop.
            synchronized (held) {
                for (Socket s : held) s.close();
            }
            waitFor(() -> f.mLl404.getVisibility() == View.VISIBLE);
            // This is real time, not looper time, so work off the main thread can settle before
            // the check.
            Thread.sleep(300);
            assertNotNull(f.mViewSkeleton2.getParent());
            // The reload button and the 404 view are each clicked, and each must send a new
            // category request.
            for (View reload : new View[]{f.getView().findViewById(R.id.tv_reload), f.mLl404}) {
                int before = asked.get();
                click(reload);
                waitFor(() -> asked.get() > before);
            }
            // The listener is shut and its thread joined before the backend restarts on the same
            // address; a reload then clears the 404 and loads all four categories.
            listener.close();
            acceptor.join();
            BackendServer.start();
            click(f.getView().findViewById(R.id.tv_reload));
            waitFor(() -> f.mLl404.getVisibility() == View.GONE);
            assertEquals(4, categories(f).size());
        } finally {
            // Runs even when an assertion fails, so later tests get their backend back; closing an
            // already closed ServerSocket has no effect.
            listener.close();
            BackendServer.start();
        }
    }

    @Test
    public void marqueeScrollsSevenExchanges() {
        IndexFragment f = open();
        String text = f.mTvMarquee.getText().toString();
        assertEquals(7, text.split("恭喜用户").length - 1);
        assertTrue(text.contains("成功兑换 萌熊伴侣") && text.contains("成功兑换 精英手册豪华版"));
        assertEquals(View.VISIBLE, f.mTvMarquee.getVisibility());
        // A marquee TextView scrolls only while selected.
        assertTrue(f.mTvMarquee.isSelected());
    }

    @Test
    public void topBannerOpensTheCardBag() {
        IndexFragment f = open();
        click(f.getView().findViewById(R.id.iv_top));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CardComposeActivity.class.getName(), next.getComponent().getClassName());
        // The banner opens the card bag screen with no extras.
        assertNull(next.getExtras());
    }

    /** Ads off drops the 王者/和平精英/原神 categories. */
    @Test
    public void adsOffDropsTheBrandedCategories() {
        AdConfig.OPEN_AD = false;
        installApp("原神幻想");
        // Even with an installed app whose label matches a category, ads off leaves only two
        // categories, with no reordering.
        assertEquals(Arrays.asList("星海物语", "幻境奇缘"), categories(open()));
    }

    /** Ads on: categories named in an installed app move first, in server order, and their ids are saved. */
    @Test
    public void installedGamesComeFirst() {
        installApp("幻境奇缘 官方版");
        installApp("原神幻想");
        // The two matching apps were installed in reverse, yet the moved categories keep the
        // backend's order, and a label that only contains a name still matches.
        assertEquals(Arrays.asList("原神幻想", "幻境奇缘", "王者对决", "星海物语"), categories(open()));
        String saved = (String) SPUtils.get("CARD_LIST_TYPE" + SpUser.getUserInfo().getUid(), "");
        // The saved value is keyed by user id and lists the ids of the moved categories.
        assertEquals("{\"list\":[2,4]}", saved);
    }

    /** Two installed apps naming one category move it once; no category is lost. */
    @Test
    public void twoAppsNamingOneCategoryMoveItOnce() {
        installApp("幻境奇缘");
        installApp("幻境奇缘 HD");
        // Both labels match one category; it moves to the front once, and the other three keep
        // their order.
        assertEquals(Arrays.asList("幻境奇缘", "王者对决", "原神幻想", "星海物语"), categories(open()));
    }
}
