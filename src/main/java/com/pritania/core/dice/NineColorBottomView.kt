/*
 * Vertical panel below the dice board that shows today's completed count, the reward-pool image
 * and a ranking list. The host pushes data in through its setters and handles the rule and refresh
 * buttons through Callback.
 */
package com.pritania.core.dice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritania.R
import com.pritania.util.ImageUtils

/**
 * 九色格底部：今日通关次数、奖池图、通关排行榜，规则和刷新按钮
 */
class NineColorBottomView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val tvCompleteCount: TextView
    private val ivRewardPool: ImageView
    private val adapter = NineColorRankAdapter(context)
    /**
     * Until setCallback is called, the two buttons do nothing.
     */
    private var callback: Callback? = null

    init {
        orientation = VERTICAL
        // Inflating with this as the root attaches the layout's views, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_nine_color_bottom, this)
        tvCompleteCount = findViewById(R.id.tv_complete_count)
        ivRewardPool = findViewById(R.id.iv_reward_pool)
        val rvRank = findViewById<RecyclerView>(R.id.rv_rank)
        rvRank.layoutManager = LinearLayoutManager(context)
        rvRank.adapter = adapter
        findViewById<View>(R.id.tv_rank_rule).setOnClickListener { callback?.showRankRule() }
        findViewById<View>(R.id.tv_refresh).setOnClickListener { callback?.refreshRanking() }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * A null list empties the ranking, because the adapter clears before adding.
     */
    fun setRankData(list: List<RankingDto>?) = adapter.setData(list)

    fun setCompleteCount(count: Int) {
        tvCompleteCount.text = "今日通关次数:$count"
    }

    fun setRewardPoolPrize(url: String?) = ImageUtils.loadImgByUrl(ivRewardPool, url)

    interface Callback {
        fun showRankRule()

        fun refreshRanking()
    }
}
