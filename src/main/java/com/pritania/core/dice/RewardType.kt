/*
 * Lists the reward kinds, each with the id getRewardType matches on, a shown name and an image
 * resource; SuperCard's -1 matches nothing there.
 */
package com.pritania.core.dice

import com.pritania.R

enum class RewardType(val id: Int, val rewardName: String, val imgRes: Int) {
    SpecialCard(0, "金币", R.mipmap.ic_card_special_small),
    GoldCard(1, "超凡碎片", R.mipmap.ic_card_gold_big),
    RandomCard(8, "晶石", R.mipmap.ic_card_random),
    LuckValue(33, "幸运值", R.mipmap.ic_luck_value),
    NormalCall(34, "普通碎片", R.mipmap.ic_normal_call),
    LuxuryCall(35, "稀有碎片", R.mipmap.ic_luxury_call),
    SuperCard(-1, "王者积分卷", R.mipmap.ic_luxury_call);
}
