/*
 * Links a TabLayout to a ViewPager2 of record pages, with one tab per string in cardTabList. init
 * registers the selection listener first, then configures the pager and its
 * CardComposeRecordTabAdapter. It then attaches a TabLayoutMediator that gives each tab a
 * text-only custom view, and selects the first tab. Selection styling looks up tv_tab inside each
 * custom view, so it depends on the layout inflated in getTabItemLayout.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.card_compose.adpater.CardComposeRecordTabAdapter
import com.pritania.util.MediaPlayerUtil

class CardComposeRecordTabHelper(private val mActivity: FragmentActivity, private var cardTabList: List<String>) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Plays on every selection change, whether from a tap or from a swipe that the
                // mediator mirrors onto the tabs.
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Keeps every other page attached, so switching tabs does not recreate pages. For example,
        // four tabs give a limit of 3; one gives 1, as ViewPager2 refuses 0.
        view_pager.offscreenPageLimit = if (cardTabList.size == 1) 1 else cardTabList.size - 1
        view_pager.isUserInputEnabled = true
        // A pager that already has an adapter keeps it, so a repeat call does not replace its
        // pages.
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeRecordTabAdapter(mActivity, cardTabList)
        }

        // The mediator runs this lambda once per page position and sets the built view as that
        // tab's custom view.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position) }.attach()
        //默认首个tab为选中状态
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(position: Int): View {
        val itemView: View = LayoutInflater.from(mActivity).inflate(R.layout.item_card_compose_record_tab, null)
        val mTabTxt: TextView = itemView.findViewById(R.id.tv_tab)
        mTabTxt.text = getTabTitle(position)
        return itemView
    }

    /**
     * The first branch matches any position, so the title is cardTabList[position]; a position
     * outside the list throws from the list lookup.
     */
    private fun getTabTitle(position: Int): String {
        when (position) {
            position -> return cardTabList[position]
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Safe calls make this do nothing for a tab without a custom view; a selected tab gets bold
     * text on purple, and an unselected one gets normal text on pink.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setBackgroundResource(R.color.purple_color_8580F1)
        } else {
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.setBackgroundResource(R.color.pink_text_color)
        }
    }
}
