/*
 * Carries one appointed card's data as plain fields with accessors, and is the type that
 * CardComposeAppointCardBean holds in its data field. Dates are raw strings, and every int field
 * is 0 when unset.
 */
package com.pritania.core.wish;

public class CardComposeAppointCardInfoBean {

    private int id;
    private int userId;
    private int pfId;
    /**
     * cardCount is stored as given, so a negative count is not rejected here.
     */
    private int cardCount;
    private String createDate;
    private String name;
    private String picture;
    private int cardQuality;
    /**
     * nextRate is only stored and returned; no range or unit is enforced, so any int value passes
     * through unchanged.
     */
    private int nextRate;

    public int getNextRate() {
        return nextRate;
    }

    public void setNextRate(int nextRate) {
        this.nextRate = nextRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPfId(int pfId) {
        this.pfId = pfId;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setCardQuality(int cardQuality) {
        this.cardQuality = cardQuality;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getPfId() {
        return pfId;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getCreateDate() {
        return createDate;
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
}
