/*
 * Gson-mapped data passed to addCard's success callback. It holds per-colour card counts, a total,
 * and the luxury and normal summon times, which come from the luxury_times and normal_times keys.
 */
package com.pritania.core.dice

import com.google.gson.annotations.SerializedName

data class CardBean(
        val copper_card: Int,  // 铜卡
        val gold_card: Int,  // 金卡
        val purple_card: Int,  // 紫卡
        val silver_card: Int,  // 银卡
        val special_card: Int,  // 炫彩卡
        val sum: Int,  // 卡牌数量
        @SerializedName("luxury_times")
        val luxuryCallTimes: Int,  // 豪华召唤次数
        @SerializedName("normal_times")
        val normalCallTimes: Int  // 普通召唤次数
)
