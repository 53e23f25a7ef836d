/*
 * Ties a TabLayout to a ViewPager2 for a given tab list. init installs a listener that restyles
 * tabs as they are selected or unselected, sets the pager's page limit and adapter, and attaches a
 * TabLayoutMediator. The mediator's tab views are inflated from item_tab and show each tab's image
 * and realName. The listener and mediator are stored so that a second init removes them before
 * adding new ones.
 */
package com.pritania.core.index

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
import com.pritania.R
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.util.ImageUtils

class IndexTabHelper(private val mActivity: FragmentActivity, private var welfareTabList: List<CardComposeType>, private var fromSelectSkin: Boolean = false) {



    /**
     * Held only so the next init can remove it, as the mediator below is held only so it can be
     * detached.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var mediator: TabLayoutMediator? = null

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // A later init call replaces the listener and mediator of the earlier one.
        tabSelectedListener?.let { tab_layout.removeOnTabSelectedListener(it) }
        mediator?.detach()
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }.also { tabSelectedListener = it })
        // Keeps every other page retained, so with 4 tabs the limit is 3. 0 is not a valid page
        // limit, so a single tab keeps a limit of 1.
        view_pager.offscreenPageLimit = if (welfareTabList.size == 1) 1 else welfareTabList.size - 1
        view_pager.isUserInputEnabled = true
        // An adapter already set on the pager is kept, so its pages come from the list that built
        // it, while tab views below read this helper's welfareTabList.
        if (view_pager.adapter == null) {
            view_pager.adapter = IndexTabAdapter(mActivity, welfareTabList, fromSelectSkin)
        }
        // The mediator creates one tab per adapter item and calls this lambda for each position,
        // so welfareTabList needs an entry for every page.
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, position: Int -> tab.customView = getTabItemLayout(position) }.also { mediator = it }.attach()
        // Selecting tab 0 also moves the pager to page 0 through the mediator's own listener. With
        // no tabs, getTabAt returns null.
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /**
     * position indexes welfareTabList directly, so it must lie within the list's range.
     */
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null)
        val tv_tab = view.findViewById<TextView>(R.id.tv_tab)
        val iv_tab = view.findViewById<ImageView>(R.id.iv_tab)
        ImageUtils.loadImg(iv_tab,welfareTabList[position].image)
        tv_tab.text = getTabTitle(position)
        return view
    }

    private fun getTabTitle(position: Int): String {
        return welfareTabList[position].realName
    }

    /**
     * Views are looked up in the tab's custom view, and a tab without one is skipped by the safe
     * calls. Selecting sets bold text, ic_tab_select on cl_tab and the select shape on ll_tab.
     * Unselecting sets normal text, a transparent cl_tab and the unselect shape.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val tv_tab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            val cl_tab = tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)
            val ll_tab = tab.customView?.findViewById<LinearLayout>(R.id.ll_tab)
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            cl_tab?.setBackgroundResource(R.mipmap.ic_tab_select)
            ll_tab?.setBackgroundResource(R.drawable.shape_index_tab_select)
        } else {
            val tv_tab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            tv_tab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val cl_tab = tab.customView?.findViewById<ConstraintLayout>(R.id.cl_tab)
            val ll_tab = tab.customView?.findViewById<LinearLayout>(R.id.ll_tab)
            cl_tab?.setBackgroundResource(R.color.transparent)
            ll_tab?.setBackgroundResource(R.drawable.shape_index_tab_unselect)
        }
    }
}
