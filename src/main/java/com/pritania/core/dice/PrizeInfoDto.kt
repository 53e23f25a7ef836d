package com.pritania.core.dice

/**
 * One board cell: prizeName "name*num", objectType the reward type id (-1 = never landed on),
 * doubling the amount.
 */
class PrizeInfoDto {
    var id = 0
    var sort = 0
    var prizeName = ""
    var objectType = 0
    var imageUrl = ""
    var doubling = 0
    var objectValue = ""
}
