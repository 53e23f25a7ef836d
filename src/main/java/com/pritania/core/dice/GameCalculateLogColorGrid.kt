package com.pritania.core.dice

/**
 * currentSort: total steps walked so far; the piece stands on cell (currentSort - 1) % 18.
 */
class GameCalculateLogColorGrid {
    var currentSort = 0
}
