/*
 * Turns a list of CardComposeType entries into ViewPager2 pages by creating every
 * CardCompositionFragment in the constructor and returning them by index, so the page count equals
 * the list size.
 */
package com.pritania.core.card_compose.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.fragment.CardCompositionFragment

class CardComposeTabAdapter(activity: FragmentActivity, cardTabList: List<CardComposeType>, fromSelectSkin: Boolean = false) : FragmentStateAdapter(activity) {

    private val mTabFragments = ArrayList<Fragment>()

    init {
        var i = 0
        for (mTabInfo in cardTabList) {
            // Post-increment passes 0 to the first type, so each fragment gets its own page
            // position alongside its type id.
            mTabFragments.add(CardCompositionFragment.newInstance(mTabInfo.cardTypeId, i++))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return mTabFragments[position]
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }
}
