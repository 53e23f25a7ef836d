/*
 * Pairs a reward type with the amount RewardHelper.reward grants.
 */
package com.pritania.core.dice

data class RewardNormalBean(
    val reward: RewardType,
    val num: Int
)
