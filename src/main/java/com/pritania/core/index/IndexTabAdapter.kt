/*
 * ViewPager2 adapter that builds one fragment per tab up front. Each fragment is a
 * SelectSkinListFragment or a WelfareFragment, chosen by fromSelectSkin, and gets the tab's
 * cardTypeId and its position. Pages are then served from those prebuilt instances by position.
 */
package com.pritania.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.welfare.SelectSkinListFragment
import com.pritania.core.welfare.WelfareFragment

class IndexTabAdapter(
    activity: FragmentActivity,
    welfareTabList: List<CardComposeType>,
    fromSelectSkin: Boolean = false
) : FragmentStateAdapter(activity) {

    /**
     * Filled once in init, and its size fixes the page count.
     */
    private val mTabFragments = ArrayList<Fragment>()


    init {
        for ((index, item) in welfareTabList.withIndex()) {
            if (fromSelectSkin) {
                mTabFragments.add(SelectSkinListFragment.newInstance(item.cardTypeId,index))
            } else {
                mTabFragments.add(WelfareFragment.newInstance(item.cardTypeId,index))
            }
        }
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the instance built in init for this position, not a new fragment.
        return mTabFragments[position]
    }
}
