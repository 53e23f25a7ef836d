/*
 * Links a TabLayout to a ViewPager2 of card composition pages, with one tab per CardComposeType.
 * init registers the selection listener, configures the pager with a CardComposeTabAdapter, then
 * attaches a TabLayoutMediator. The mediator builds each tab from item_tab with the type's icon
 * and name, and init then selects the first tab. Selection styling finds tv_tab, cl_tab and ll_tab
 * inside each custom view, so those ids must stay in that layout.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.util.ImageUtils
import com.pritania.util.MediaPlayerUtil

class CardComposeTabHelper(private val mActivity: FragmentActivity, private var cardTabList: List<CardComposeType>, private var fromSelectSkin: Boolean = false) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Fires on every selection change, tapped or swiped, because the mediator keeps
                // the selected tab in step with the pager.
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Keeps every other page attached, so switching tabs does not rebuild them. For example,
        // five types give a limit of 4; one gives 1, as ViewPager2 refuses 0.
        view_pager.offscreenPageLimit = if (cardTabList.size == 1) 1 else cardTabList.size - 1
        view_pager.isUserInputEnabled = true
        // An existing adapter is kept, so a repeat call neither rebuilds the pages nor applies a
        // new fromSelectSkin value.
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeTabAdapter(mActivity, cardTabList, fromSelectSkin)
        }

        // Runs once per page position; the returned view becomes the tab's custom view, which
        // updateTabTextView later restyles.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position) }.attach()
        //默认首个tab为选中状态
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null)
        val mTabTxt: TextView = view.findViewById(R.id.tv_tab)
        val mTabIv: ImageView = view.findViewById(R.id.iv_tab)
        // The icon comes from the type's icon field through ImageUtils, and the label comes from
        // getTabTitle.
        ImageUtils.loadImg(mTabIv, cardTabList[position].icon)
        mTabTxt.text = getTabTitle(position)
        return view
    }

    private fun getTabTitle(position: Int): String {
        when (position) {
            // The first branch matches any position, so the title is
            // cardTabList[position].cardType; an out-of-range position throws from the list
            // lookup.
            position -> return cardTabList[position].cardType
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * A selected tab gets bold text, the ic_tab_select image behind the whole item and the
     * selected shape behind the inner LinearLayout; an unselected tab reverts to normal text, a
     * transparent item and the unselected shape.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)?.setBackgroundResource(R.mipmap.ic_tab_select)
            tab.customView?.findViewById<LinearLayout>(R.id.ll_tab)?.setBackgroundResource(R.drawable.shape_index_tab_select)
        } else {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)?.setBackgroundResource(R.color.transparent)
            tab.customView?.findViewById<LinearLayout>(R.id.ll_tab)?.setBackgroundResource(R.drawable.shape_index_tab_unselect)
        }
    }

}
