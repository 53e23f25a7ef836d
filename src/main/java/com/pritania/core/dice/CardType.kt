/*
 * Card kinds with numeric ids; LuckValue uses id 33, outside the 0–4 card range.
 */
package com.pritania.core.dice

enum class CardType(val id: Int, val cardName: String) {

    SpecialCard(0, "炫彩卡"),
    GoldCard(1, "金卡"),
    SilverCard(2, "银卡"),
    CopperCard(3, "铜卡"),
    PurpleCard(4, "紫卡"),
    LuckValue(33, "幸运值")
}
