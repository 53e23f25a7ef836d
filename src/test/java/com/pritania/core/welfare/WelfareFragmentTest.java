/*
 * Drives the main window under Robolectric against the test backend and checks the category pages
 * that list cards in a RecyclerView grid. Each test calls page() to build MainActivity and find
 * the WelfareFragment for a category position, then waitForCards() until its adapter holds enough
 * rows. cell() reads text from a laid-out row. Backend state is changed through post(), which uses
 * the app's own token, and a reload is then forced by pull-to-refresh or an EventBus event. The
 * activity built by page() is kept in controller so close() can tear it down after each test.
 */
package com.pritania.core.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.main.MainActivity;
import com.pritania.http.RetrofitUtils;
import com.pritania.server.BackendServer;
import com.pritania.util.FastClickUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WelfareFragmentTest extends BackendTestBase {
    /**
     * Set only by page(); it stays null when a test fails before building the activity, which is
     * why close() checks it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Walks the activity back through pause, stop and destroy so no started activity outlives
        // its test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every posted or delayed task
        // that falls due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View v) {
        FastClickUtil.isFastClick(0);
        v.performClick();
        // Gives the click's handlers 100 ms to run the work they post to the main thread.
        idle(100);
    }

    /** A backend call made as this app's user (the server keeps card counts per token). */
    private static void post(String path) throws IOException {
        // Sends an empty-bodied POST to BASE_URL plus path with the stored token header, runs it
        // synchronously and closes the response without reading it, so only an IOException fails
        // the test.
        RetrofitUtils.getClient().newCall(new Request.Builder().url(RetrofitUtils.BASE_URL + path)
                .header("token", SpToken.getToken()).post(RequestBody.create(new byte[0])).build()).execute().close();
    }

    /** Opens the main window and returns the category page at position, once it is created. */
    private WelfareFragment page(int position) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-slot array, because the lambda below may only capture effectively final locals but
        // must hand back the fragment it finds.
        WelfareFragment[] found = new WelfareFragment[1];
        waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                // Picks the fragment whose "position" argument matches; if several match, the last
                // one scanned is kept.
                if (f instanceof WelfareFragment && f.getArguments().getInt("position") == position) found[0] = (WelfareFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitForCards(WelfareFragment f, int n) {
        // The adapter is null before the first load, and ">= n" lets a longer list pass as well.
        waitFor(() -> f.mRvWelfare.getAdapter() != null && f.mRvWelfare.getAdapter().getItemCount() >= n);
        // The extra idle lets the RecyclerView lay out its view holders, so
        // findViewHolderForAdapterPosition can return them.
        idle(100);
    }

    private static String cell(WelfareFragment f, int i, int id) {
        // Returns null for a row that is not laid out, so cell() throws on off-screen positions.
        RecyclerView.ViewHolder h = f.mRvWelfare.findViewHolderForAdapterPosition(i);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The first page: a 3-column grid, composing cards first, fragments needed by quality. */
    @Test
    public void firstCategoryShowsItsCardGrid() throws Exception {
        // Posted before the page opens, so the first load already reflects it.
        post("app/composeCardNew?id=14");
        WelfareFragment f = page(0);
        waitForCards(f, 4);
        assertEquals(3, ((GridLayoutManager) f.mRvWelfare.getLayoutManager()).getSpanCount());
        String[] names = {"王者对决·至尊", "王者对决·青锋", "王者对决·素影", "王者对决·流光"};
        // The left number is the one the later tests see rise: one collect of id 11 takes the
        // first row to 1/3, two collects take it to 2/3.
        String[] needs = {"0/8", "0/3", "0/3", "0/5"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], cell(f, i, R.id.tv_card_name));
            assertEquals(needs[i], cell(f, i, R.id.tv_card_fragment_num));
        }
    }

    @Test
    public void pullToRefreshReloadsTheCounts() throws Exception {
        WelfareFragment f = page(0);
        waitForCards(f, 4);
        // Collected after the first load, so the new count can only appear through a reload.
        post("app/collectCardById?id=11");
        f.mRefreshLayout.autoRefresh();
        idle(2000);
        // After the refresh has had 2 s to run, this waits for the first row to show the collected
        // card.
        waitFor(() -> cell(f, 0, R.id.tv_card_fragment_num).equals("1/3"));
        idle(2000);
        // A second 2 s idle lets the refresh header finish before checking that it has stopped
        // refreshing.
        assertEquals(false, f.mRefreshLayout.isRefreshing());
    }

    @Test
    public void refreshEventReloadsTheCounts() throws Exception {
        WelfareFragment f = page(0);
        waitForCards(f, 4);
        post("app/collectCardById?id=11");
        post("app/collectCardById?id=11");
        // The page reloads on this event alone; no refresh gesture is made.
        EventBus.getDefault().post(new CardComposeRefreshCardListEvent());
        waitFor(() -> cell(f, 0, R.id.tv_card_fragment_num).equals("2/3"));
    }

    /** A reload whose first page comes back empty clears the cards shown before. */
    @Test
    public void emptyFirstPageClearsTheCards() {
        WelfareFragment f = page(0);
        waitForCards(f, 4);
        // ViewModelProvider(f) returns the fragment-scoped ViewModel the fragment itself observes,
        // and setValue on the main thread delivers the empty list to it at once, so the adapter
        // can be checked straight away.
        new ViewModelProvider(f).get(WelfareViewModel.class).getCardList().setValue(new ArrayList<>());
        assertEquals(0, ((WelfareAdapter) f.mRvWelfare.getAdapter()).getData().size());
    }

    /** A page that fails while empty shows its 404 view; the reload button asks again. */
    @Test
    public void failedPageShows404AndReloads() {
        WelfareFragment f = page(1);
        // Lets the page's first load finish while the backend is still up.
        idle(500);
        BackendServer.stop();
        try {
            RecyclerView tabs = f.getActivity().findViewById(R.id.rv_tab);
            // Tapping tab 1 makes the page load again while the server is down, which is what
            // brings up the 404 view.
            click(tabs.findViewHolderForAdapterPosition(1).itemView);
            waitFor(() -> f.mLl404.getVisibility() == View.VISIBLE);
        } finally {
            // Restarted in finally, so a failed wait cannot leave the backend down for the next
            // test.
            BackendServer.start();
        }
        click(f.getView().findViewById(R.id.tv_reload));
        waitForCards(f, 4);
        assertEquals(View.GONE, f.mLl404.getVisibility());
        // With the server back, the reload fills the page with category 1's cards.
        assertEquals("原神幻想·青锋", cell(f, 0, R.id.tv_card_name));
    }

    @Test
    public void tappingACardOpensItsComposeScreen() {
        WelfareFragment f = page(0);
        waitForCards(f, 4);
        click(f.mRvWelfare.findViewHolderForAdapterPosition(2).itemView);
        // getNextStartedActivity returns the intent recorded when the card was tapped.
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CardComposeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王者对决·流光", ((CardComposeBean) next.getSerializableExtra(CardComposeActivity.KEY_BEAN)).getName());
    }
}
