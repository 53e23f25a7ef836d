/*
 * Builds one WishCardPositionFragment per card type up front, passing each its cardTypeId and its
 * index counted from 0. ViewPager2 is then handed those stored instances by position, so the page
 * count always equals the size of the list given at construction.
 */
package com.pritania.core.wish

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.card_compose.bean.CardComposeType

/**
 * 卡片分类Tab的ViewPager2适配器
 */
class WishCardTabAdapter(
    activity: FragmentActivity,
    cardTabList: List<CardComposeType>,
    fromSelectSkin: Boolean = false
) :
    FragmentStateAdapter(activity) {
    private val mTabFragments: ArrayList<Fragment> = ArrayList()

    init {
        var position=0
        for (cardTab in cardTabList) {
            mTabFragments.add(WishCardPositionFragment.newInstance(cardTab.cardTypeId,position++))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return mTabFragments[position]
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }

}
