package com.pritania.core.dice

// 卡牌类型
 data class AddCardTypeBean(val type: Int, var num: Int = 1)
