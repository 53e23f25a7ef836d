/*
 * Exercises the card-choice dialog inside a fully set-up MainActivity, with card data and pictures
 * served by the test backend. Each test builds the activity into the controller and main fields,
 * which the helpers and tearDown share. show() opens the dialog through DialogUtil and waits for
 * its four type pages. pickSecondCard() then waits for the first page's grid and selects its
 * second card. confirmOpensTheRecords() confirms and expects CardComposeRecordActivity to start
 * while the dialog goes away, so the three must run in that order on the same root view.
 */
package com.pritania.dialog;

import static android.os.Looper.getMainLooper;
import static com.pritania.core.card_compose.activity.CardComposeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.adapter.CardComposeCardChoicePagerAdapter;
import com.pritania.cache.SpGuide;
import com.pritania.cache.SpVest;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.main.MainActivity;
import com.pritania.fragment.CardComposeCardChoiceFragment;
import com.pritania.util.DialogUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CardComposeChoiceCardDialogTest extends BackendTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void tearDown() {
        // Drains queued main-thread work while the activity still exists, so nothing the test
        // posted runs against a destroyed screen.
        shadowOf(getMainLooper()).idle();
        // controller stays null if a test fails before building its activity.
        if (controller != null) controller.pause().stop().destroy();
        // Resets Glide's process-wide instance so picture loads from one test do not carry into
        // the next.
        Glide.tearDown();
    }

    /** Job D: give up closes; a picked card composes (its picture from the backend), the animation ends, the records open, the record guide flag read elsewhere is written (2ae6157) and the day-7 card counts as taken. */
    @Test
    public void pickedCardComposesOpensRecordsAndMarksTheRecordGuide() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View root = show().getView();
        assertEquals(4, ((TabLayout) root.findViewById(R.id.tab_layout)).getTabCount());
        tap(root.findViewById(R.id.tv_choice_card_confirm));
        // Confirming with no card picked only raises this toast; the same view stays open for the
        // give-up tap that follows.
        assertEquals("请选择皮肤", ShadowToast.getTextOfLatestToast());
        tap(root.findViewById(R.id.tv_give_up));
        shadowOf(getMainLooper()).idle();
        assertNull(dialog());
        // Giving up leaves the day-7 prize untaken.
        assertFalse(SpVest.getSevenDayPrizeGet());
        // A second show() adds a new dialog, so root must be read again from it.
        root = show().getView();
        RecyclerView grid = (RecyclerView) pickSecondCard(root).getView();
        // Selection is shown by hiding v_cover on the picked card at index 1, while the unpicked
        // card at index 0 keeps it.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.v_cover).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.v_cover).getVisibility());
        confirmOpensTheRecords(root);
        assertTrue(SpGuide.isGuideMineRecordShow());
        assertTrue(SpVest.getSevenDayPrizeGet());
        // A fresh view model asks the backend for records with status "1", and the composed card
        // must come back first.
        CardComposeViewModel vm = new CardComposeViewModel();
        vm.queryCardComposeRecord(Map.of("status", "1"));
        waitFor(() -> vm.getComposeRecordList().getValue() != null);
        assertEquals("王者对决·素影", vm.getComposeRecordList().getValue().get(0).getName());
    }

    /** The card is composed even when its picture fails to load: the dialog still closes and opens the records. */
    @Test
    public void cardWhosePictureFailsStillOpensTheRecords() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View root = show().getView();
        // Reflection swaps the picked card's picture for an address in the reserved .invalid
        // domain, which never resolves, so the load fails before confirm.
        Field picture = CardComposeBean.class.getDeclaredField("picture");
        picture.setAccessible(true);
        picture.set(pickSecondCard(root).getProd(), "http://pictures.invalid/card.png");
        confirmOpensTheRecords(root);
    }

    /**
     * Takes page 0 from the pager's adapter, waits until its grid has laid out four cards, taps
     * the second one and idles so the selection settles. It returns the page so callers can read
     * its grid or its product.
     */
    private CardComposeCardChoiceFragment pickSecondCard(View root) {
        ViewPager vp = root.findViewById(R.id.vp_choice_skin);
        CardComposeCardChoiceFragment page = ((CardComposeCardChoicePagerAdapter) vp.getAdapter()).getItem(0);
        RecyclerView grid = (RecyclerView) page.getView();
        waitFor(() -> grid.getChildCount() == 4);
        tap(grid.getChildAt(1).findViewById(R.id.cl_card_compose_product));
        shadowOf(getMainLooper()).idle();
        return page;
    }

    private void confirmOpensTheRecords(View root) {
        tap(root.findViewById(R.id.tv_choice_card_confirm));
        // Composing goes through the backend, so the test polls until a start is recorded; peek
        // leaves it in place and the next line consumes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CardComposeRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the dismissal run before checking that the dialog fragment is gone.
        shadowOf(getMainLooper()).idle();
        assertNull(dialog());
    }

    /** Shows the dialog the way the sign-in's day 7 does and waits for its type pages. */
    private CardComposeChoiceCardDialog show() {
        DialogUtil.showCardComposeChoseCard(main.getSupportFragmentManager(), 2);
        // Three things must hold before tests read tabs or pages: the dialog is added, its view is
        // built, and its pager has four pages.
        waitFor(() -> dialog() != null && dialog().getView() != null
                && ((ViewPager) dialog().getView().findViewById(R.id.vp_choice_skin)).getAdapter().getCount() == 4);
        shadowOf(getMainLooper()).idle();
        return dialog();
    }

    /**
     * Returns the first CardComposeChoiceCardDialog the activity's fragment manager holds, or null
     * once it has been removed.
     */
    private CardComposeChoiceCardDialog dialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CardComposeChoiceCardDialog) return (CardComposeChoiceCardDialog) f;
        return null;
    }
}
