package com.pritania.core.dice

/**
 * One roll: ramdonNum is the dice face, 1..6.
 */
class GameGiftDto {
    var ramdonNum = 0
}
