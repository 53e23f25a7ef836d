package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * One card of a type with the user's fragment count. Serializable: it travels as an Intent extra.
 * cardQuality 1 = R, 3 = SR, 4 = SSR; composeStatus 2 = a compose of this card is running.
 */
public class CardComposeBean implements Serializable {

    private int id;
    private int typeId;
    private String name;
    private String picture;
    private int cardQuality;
    private int count;
    private int nextRate;
    private int composeStatus;
    private boolean select;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNextRate() {
        return nextRate;
    }

    public int getComposeStatus() {
        return composeStatus;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
