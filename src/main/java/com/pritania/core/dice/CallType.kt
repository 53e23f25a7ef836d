/*
 * Summon kinds; AddCardViewModel sends each id as the type parameter.
 */
package com.pritania.core.dice

enum class CallType(val id: Int, val callName: String) {

    NormalCall(0, "普通召唤"),
    LuxuryCall(1, "豪华召唤"),
    RewardCall(2, "奖励召唤")
}
