package com.pritania.core.dice

/**
 * Board config: strength cap, minutes per +1 strength, reward-pool image, strength per roll.
 */
class ColorGridConfReq {
    var maxValue = 0
    var timeIntercal = 0
    var rewardUrl = ""
    var cost = 0
}
