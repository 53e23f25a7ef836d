package com.pritania.core.card_compose.bean;

/**
 * Card rarity names: R (quality 1), SR (quality 3), SSR (quality 4).
 */
public class CardData {

    public enum Entity {
        R, SR, SSR
    }
}
