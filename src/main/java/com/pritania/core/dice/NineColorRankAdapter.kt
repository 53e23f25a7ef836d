/*
 * RecyclerView adapter over its own copy of the ranking rows. setData replaces the copy and
 * redraws everything, and each row's rank is its position plus one.
 */
package com.pritania.core.dice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritania.R

/**
 * 九色格通关排行榜：名次、昵称、通关次数
 */
class NineColorRankAdapter(context: Context?) : RecyclerView.Adapter<NineColorRankAdapter.Holder>() {
    /**
     * Null when no context is given; onCreateViewHolder then inflates from the parent's context.
     */
    private val inflater = context?.let { LayoutInflater.from(it) }
    private val list = ArrayList<RankingDto>()

    fun setData(data: List<RankingDto>?) {
        list.clear()
        // A null list leaves the adapter empty.
        data?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder((inflater ?: LayoutInflater.from(parent.context)).inflate(R.layout.item_nine_color_rank, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // The rank comes from list order alone, so the order received is taken as the ranking.
        holder.tvRank.text = (position + 1).toString()
        holder.tvNickname.text = item.nickname
        holder.tvNum.text = item.num
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvRank: TextView = view.findViewById(R.id.tv_rank)
        val tvNickname: TextView = view.findViewById(R.id.tv_nickname)
        val tvNum: TextView = view.findViewById(R.id.tv_num)
    }
}
