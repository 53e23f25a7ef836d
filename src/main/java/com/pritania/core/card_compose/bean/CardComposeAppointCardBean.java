/*
 * Wraps one CardComposeAppointCardInfoBean under a data field that is read and replaced through
 * its getter and setter.
 */
package com.pritania.core.card_compose.bean;

import com.pritania.core.wish.CardComposeAppointCardInfoBean;

public class CardComposeAppointCardBean {

    private CardComposeAppointCardInfoBean data;

    public CardComposeAppointCardInfoBean getData() {
        return data;
    }

    public void setData(CardComposeAppointCardInfoBean data) {
        this.data = data;
    }

}
