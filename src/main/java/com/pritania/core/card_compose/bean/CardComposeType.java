package com.pritania.core.card_compose.bean;

/**
 * One card type (tab): id, title, tab icon, banner image and the game name matched against
 * installed apps.
 */
public class CardComposeType {

    private int cardTypeId;
    private String cardType;
    private String icon;
    private String image;
    private String realName;

    public int getCardTypeId() {
        return cardTypeId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getRealName() {
        return realName;
    }
}
