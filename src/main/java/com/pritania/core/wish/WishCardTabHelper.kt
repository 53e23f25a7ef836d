package com.pritania.core.wish

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.util.ImageUtils
import com.pritania.util.MediaPlayerUtil

/**
 * Wires a TabLayout to a ViewPager2 of card-type pages. init attaches the selection listener, sets
 * the adapter and links the two through a TabLayoutMediator, then selects the first tab. Each tab
 * gets a custom view with its type's icon and name. A selection change switches the text between
 * bold and normal and the icon background between a red rounded shape and transparent, and a click
 * sound plays on each new selection.
 */
class WishCardTabHelper(
    private val mActivity: FragmentActivity,
    private var cardTabList:List<CardComposeType>,
    private var fromSelectSkin: Boolean = false
) {

    private var tabSelectedListener: OnTabSelectedListener? = null
    private var mediator: TabLayoutMediator? = null

    /**
     * init may be called again on the same views, and the stored listener and mediator let it undo
     * its earlier wiring first. The page limit keeps every page but the current one alive beside
     * it; for example, 5 tabs give an offscreen limit of 4.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // A later init call replaces the listener and mediator of the earlier one, so each
        // selection is styled and sounded once.
        tabSelectedListener?.let { tab_layout.removeOnTabSelectedListener(it) }
        mediator?.detach()
        tab_layout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                MediaPlayerUtil.playMusic(MyApplication.getAppContext(), R.raw.click)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: Tab) {}
        }.also { tabSelectedListener = it })
        // 0 is not a valid page limit, so a single tab keeps a limit of 1
        view_pager.offscreenPageLimit = if (cardTabList.size == 1) 1 else cardTabList.size -1
        view_pager.isUserInputEnabled = true
        // The adapter is set only when the pager has none, so a later init keeps the first call's
        // pages even if cardTabList has changed since.
        if (view_pager.adapter == null)
            view_pager.setAdapter(
                WishCardTabAdapter(
                    mActivity,
                    cardTabList,
                    fromSelectSkin
                )
            )
        // The mediator creates one tab per adapter page and gives each the custom view built for
        // its position. It must attach after the adapter is set, since it reads the page count
        // from it.
        TabLayoutMediator(tab_layout, view_pager
        ) { tab: Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.also { mediator = it }.attach()

        // 手动选择第一个选项卡
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    /**
     * Inflates with a null parent because TabLayout sets the tab's layout params itself. The index
     * must be within cardTabList.
     */
    private fun getTabItemLayout(i: Int): View? {
        val view = LayoutInflater.from(mActivity).inflate(
            R.layout.item_card_tab_1,
            null
        )
        val tvTab=view.findViewById<TextView>(R.id.tv_tab)
        val ivTab=view.findViewById<ImageView>(R.id.iv_tab)
        ImageUtils.loadImg(ivTab,cardTabList[i].icon)
        tvTab.text = getTabTitle(i)
        return view
    }

    private fun getTabTitle(position: Int): String {
        return cardTabList[position].cardType
    }

    /**
     * 设置Tab item选中的状态
     */
    private fun updateTabTextView(tab: Tab, isSelect: Boolean) {
        // Only the tab's custom view is styled, so a tab without one is left unchanged by these
        // null-checked lookups.
        if (isSelect) {
            val tvTab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            val ivTab = tab.customView?.findViewById<ImageView>(R.id.iv_tab)
            tvTab?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            ivTab?.setBackgroundResource(R.drawable.shape_rect_red_cornners3_fragment)
        } else {
            val tvTab = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            tvTab?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            val ivTab = tab.customView?.findViewById<ImageView>(R.id.iv_tab)
            ivTab?.setBackgroundResource(R.color.transparent)
        }
    }
}
