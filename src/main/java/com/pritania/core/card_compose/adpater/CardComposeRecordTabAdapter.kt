/*
 * Builds a ViewPager2 adapter that creates one CardComposeRecordFragment per tab-list entry up
 * front and returns the same prebuilt instance for each position.
 */
package com.pritania.core.card_compose.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.fragment.CardComposeRecordFragment

class CardComposeRecordTabAdapter(activity: FragmentActivity, cardTabList: List<String>) : FragmentStateAdapter(activity) {

    private val mTabFragments = ArrayList<Fragment>()

    init {
        var i = 0
        for (mTabInfo in cardTabList) {
            // Pre-increment gives the first page "1", so this argument runs one ahead of the page
            // position.
            mTabFragments.add(CardComposeRecordFragment.newInstance((++i).toString()))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return mTabFragments[position]
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }
}
