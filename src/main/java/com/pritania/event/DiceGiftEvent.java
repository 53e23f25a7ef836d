/*
 * An immutable pair set in the constructor. Nothing checks that cardQuality is one of the listed
 * codes or that cardNum is positive.
 */
package com.pritania.event;

/**
 * 骰子奖励碎片：cardQuality 1 普通 / 3 稀有 / 4 超凡，cardNum 张数
 */
public class DiceGiftEvent {
    private final int cardQuality;
    private final int cardNum;

    public DiceGiftEvent(int cardQuality, int cardNum) {
        this.cardQuality = cardQuality;
        this.cardNum = cardNum;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getCardNum() {
        return cardNum;
    }
}
