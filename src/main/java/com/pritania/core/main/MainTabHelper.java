/*
 * Wires a TabLayout to a ViewPager2 for the main window. init sets a four-page fragment adapter,
 * one custom tab view per title, and a listener that plays a click sound and bolds and colours the
 * selected tab. The page count and the tab labels both come from TITLES, so adding a page means
 * extending TITLES and createFragment together. The activity given to the constructor owns the
 * adapter and inflates the tab views.
 */
package com.pritania.core.main;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.core.diceone.DiceFragment;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.wheel.LuckyWheelFragment;
import com.pritania.core.wish.WishCardFragment;
import com.pritania.util.MediaPlayerUtil;

/**
 * Bottom tabs of the main window over its four pages: 0 home, 1 wish cards, 2 lucky wheel, 3 dice.
 */
public class MainTabHelper {

    private static final String[] TITLES = {"首页", "许愿", "转盘", "骰子"};

    private final FragmentActivity mActivity;

    public MainTabHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public void init(TabLayout tabLayout, ViewPager2 viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs for programmatic selections too, not just taps.
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click);
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A limit of 3 keeps all four pages alive, so switching tabs doesn't recreate them.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // The pages hold horizontal pagers and the wheel, so swiping between main pages is off.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(mActivity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 and any unexpected position get the home page.
                switch (position) {
                    case 1:
                        return new WishCardFragment();
                    case 2:
                        return new LuckyWheelFragment();
                    case 3:
                        return new DiceFragment();
                    default:
                        return new IndexFragment();
                }
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });
        // attach creates the tabs from the adapter and keeps tab and page selection in sync both
        // ways; the custom view is set once per tab.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setCustomView(getTabItemLayout(position))).attach();
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    private View getTabItemLayout(int position) {
        // With a null root, the layout's root layout params are not applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_main_tab, null);
        TextView tvTab = view.findViewById(R.id.tv_tab);
        tvTab.setText(TITLES[position]);
        return view;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // Tabs without the custom view are skipped rather than failing on findViewById.
        if (tab.getCustomView() == null) {
            return;
        }
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        // A selected tab is bold in pink_text_color; otherwise it is normal weight in the system
        // darker gray.
        tvTab.setTextColor(ContextCompat.getColor(mActivity, isSelect ? R.color.pink_text_color : android.R.color.darker_gray));
    }
}
