package com.pritania.core.card_compose.bean;

/**
 * The card of a failed compose, with the success rate of its next compose.
 */
public class CardComposeFailBean {

    private String name;
    private String picture;
    private int cardQuality;
    private int nextRate;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getNextRate() {
        return nextRate;
    }

    public void setNextRate(int nextRate) {
        this.nextRate = nextRate;
    }
}
