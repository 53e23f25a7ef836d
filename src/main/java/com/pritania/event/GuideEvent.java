/*
 * An immutable event whose amount is fixed at construction.
 */
package com.pritania.event;

/**
 * 引导事件，带第一个商品的金额
 */
public class GuideEvent {
    private final int amount;

    public GuideEvent(int amount) {
        this.amount = amount;
    }
}
