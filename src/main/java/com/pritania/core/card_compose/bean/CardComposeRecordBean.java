/*
 * Describes one card compose record as plain fields with a getter and setter for each. It
 * implements Serializable, so a whole record can be written and read with Java object
 * serialization. Both dates are kept as raw strings, so no format is checked or parsed here. Every
 * int field stays 0 until it is set.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

public class CardComposeRecordBean implements Serializable {

    private int id;
    private int userId;
    private int pfId;
    private int typeId;
    /**
     * createDate and composeDate are stored exactly as given, so any ordering or comparison of
     * records must parse them outside this class.
     */
    private String createDate;
    private String composeDate;
    private int sprintCount;
    private int status;
    private String name;
    private String picture;
    private int cardQuality;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setComposeDate(String composeDate) {
        this.composeDate = composeDate;
    }

    public void setSprintCount(int sprintCount) {
        this.sprintCount = sprintCount;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getCreateDate() {
        return createDate;
    }

    public String getComposeDate() {
        return composeDate;
    }

    public int getSprintCount() {
        return sprintCount;
    }

    public int getStatus() {
        return status;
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
