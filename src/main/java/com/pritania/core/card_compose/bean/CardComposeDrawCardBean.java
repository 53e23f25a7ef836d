package com.pritania.core.card_compose.bean;

/**
 * One drawn card fragment. The rarity entity follows cardQuality: 1 is R, 3 is SR, any other SSR.
 */
public class CardComposeDrawCardBean {

    private String name;
    private String picture;
    private int cardQuality;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public CardData.Entity getEntity() {
        return cardQuality == 1 ? CardData.Entity.R : cardQuality == 3 ? CardData.Entity.SR : CardData.Entity.SSR;
    }
}
