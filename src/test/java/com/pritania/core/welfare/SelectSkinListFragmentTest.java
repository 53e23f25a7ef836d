/*
 * Checks the skin picker by building a tab bar over a ViewPager2 in a plain AppCompatActivity and
 * letting IndexTabHelper fill both for the given categories. Each page is a SelectSkinListFragment
 * that loads four products from the test backend into a two-column grid. Tests find pages by their
 * "position" argument once they are loaded, tap rows, and check that a single selection holds
 * across tabs and that a second tap clears it. A single-category case and the blank EmptyFragment
 * are also covered.
 */
package com.pritania.core.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.adapter.SelectSkinListAdapter;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.index.EmptyFragment;
import com.pritania.core.index.IndexTabHelper;
import com.pritania.entity.Product;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The skin picker: IndexTabHelper's tabs over SelectSkinListFragment pages (fromSelectSkin = true). */
public class SelectSkinListFragmentTest extends BackendTestBase {
    /**
     * A bare AppCompatActivity hosts the picker, so no app screen is involved.
     */
    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private AppCompatActivity host() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        return controller.get();
    }

    /**
     * A one-slot array lets the lambda store its result; the page counts as loaded only once its
     * adapter holds four products, and if several pages match, the last one listed is kept.
     */
    private static SelectSkinListFragment loaded(AppCompatActivity a, int position) {
        SelectSkinListFragment[] found = new SelectSkinListFragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectSkinListFragment && f.getArguments().getInt("position") == position
                        && ((SelectSkinListAdapter) ((SelectSkinListFragment) f).mRvWelfare.getAdapter()).getData().size() == 4) {
                    found[0] = (SelectSkinListFragment) f;
                }
            }
            return found[0] != null;
        });
        // A short idle lets the rows lay out, so view holders exist for the taps.
        idle(100);
        return found[0];
    }

    private static boolean checked(SelectSkinListFragment f, int i) {
        return ((SelectSkinListAdapter) f.mRvWelfare.getAdapter()).getData().get(i).isChecked();
    }

    /** A tab bar over a pager, filled by IndexTabHelper with these categories as the picker is. */
    private static TabLayout picker(AppCompatActivity a, List<CardComposeType> types) {
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(a);
        ViewPager2 pager = new ViewPager2(a);
        root.addView(tabs);
        // -1 is MATCH_PARENT, and a height of 0 with weight 1 lets the pager fill what the tab bar
        // leaves.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
        a.setContentView(root);
        new IndexTabHelper(a, types, true).init(tabs, pager);
        idle(200);
        return tabs;
    }

    private static void tap(SelectSkinListFragment f, int i) {
        f.mRvWelfare.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(100);
    }

    @Test
    public void pickerTabsListProductsAndKeepOneSelectionAcrossTabs() {
        AppCompatActivity a = host();
        List<CardComposeType> types = new Gson().fromJson("[{\"cardTypeId\":1,\"realName\":\"王者对决\"},{\"cardTypeId\":2,\"realName\":\"原神幻想\"}]",
                new TypeToken<List<CardComposeType>>() { }.getType());
        TabLayout tabs = picker(a, types);

        SelectSkinListFragment first = loaded(a, 0);
        assertEquals(2, ((GridLayoutManager) first.mRvWelfare.getLayoutManager()).getSpanCount());
        List<Product> products = ((SelectSkinListAdapter) first.mRvWelfare.getAdapter()).getData();
        assertEquals("王者对决·青锋", products.get(0).getName());
        // The amount is an Integer and is unboxed for the comparison.
        assertEquals(888, (int) products.get(3).getAmount());
        tap(first, 0);
        assertEquals(true, checked(first, 0));
        View tick = first.mRvWelfare.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_checked);
        assertEquals(View.VISIBLE, tick.getVisibility());

        tabs.getTabAt(1).view.performClick();
        idle(200);
        SelectSkinListFragment second = loaded(a, 1);
        assertEquals("原神幻想·青锋", ((SelectSkinListAdapter) second.mRvWelfare.getAdapter()).getData().get(0).getName());
        for (int t = 0; t < 2; t++) {
            TextView title = tabs.getTabAt(t).getCustomView().findViewById(R.id.tv_tab);
            assertEquals(types.get(t).getRealName(), title.getText().toString());
            // Only the tapped tab's title turns bold, and every title shows its category's name.
            assertEquals(t == 1, title.getTypeface() != null && title.getTypeface().getStyle() == Typeface.BOLD);
        }
        tap(second, 2);
        assertEquals(true, checked(second, 2));
        // Picking in the second page clears the pick in the first, so one selection is shared
        // across tabs.
        assertEquals(false, checked(first, 0));
        // Tapping the chosen row again clears it.
        tap(second, 2);
        assertEquals(false, checked(second, 2));
    }

    /** A single category gets its tab and page: a page limit of 0 is one that ViewPager2 rejects. */
    @Test
    public void aSingleCategoryListsItsProducts() {
        AppCompatActivity a = host();
        List<CardComposeType> types = new Gson().fromJson("[{\"cardTypeId\":3,\"realName\":\"星海物语\"}]",
                new TypeToken<List<CardComposeType>>() { }.getType());
        assertEquals(1, picker(a, types).getTabCount());
        assertEquals("星海物语·青锋", ((SelectSkinListAdapter) loaded(a, 0).mRvWelfare.getAdapter()).getData().get(0).getName());
    }

    @Test
    public void emptyPageShowsABlankView() {
        AppCompatActivity a = host();
        EmptyFragment f = new EmptyFragment();
        // commitNow attaches the fragment at once, so its view exists for the next line.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.getView());
    }
}
