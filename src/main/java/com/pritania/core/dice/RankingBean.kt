package com.pritania.core.dice

/**
 * Reply of the ranking calls: the ranking rows and the caller's completed laps today (num).
 */
class RankingBean {
    var data = Data()

    class Data {
        var ranking_list: List<RankingDto> = ArrayList()
        var num = 0
    }
}
