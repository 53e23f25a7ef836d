package com.pritania.core.dice

/**
 * The dice board: its 18 cells in order, the board config and the piece position.
 */
class LuckyWheelDto {
    var list: MutableList<PrizeInfoDto> = ArrayList()
    var advertTimes = 0
    var lotteryDrawTimes = 0
    var completeNum = 0
    var zhuanPanConf = LuckyWheelConfig()
    var colorGridConf = ColorGridConfReq()
    var gameCalculateLogColorGrid = GameCalculateLogColorGrid()

    class LuckyWheelConfig {
        var videoCount = 0
        var rule = ""
        var videoLimitCount = 0
    }
}
