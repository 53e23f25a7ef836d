package com.pritania.core.main;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BackendTestBase;
import com.pritania.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BackendTestBase {
    @Test
    public void opensWithFourTabsAndHomeCategoriesFromTheBackend() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        RecyclerView categories = activity.findViewById(R.id.rv_tab);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
    }
}
