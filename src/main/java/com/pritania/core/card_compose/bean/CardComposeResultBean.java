package com.pritania.core.card_compose.bean;

/**
 * Body of app/confirmComposeStatus: status 2 = success, 3 = failure (data holds the card and
 * nextRate the raised rate).
 */
public class CardComposeResultBean {

    private int status;
    private int nextRate;
    private CardComposeFailBean data;

    public int getStatus() {
        return status;
    }

    public int getNextRate() {
        return nextRate;
    }

    public CardComposeFailBean getData() {
        return data;
    }
}
