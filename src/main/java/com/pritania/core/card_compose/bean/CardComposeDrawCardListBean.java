/*
 * Holds a CardComposeDrawCardBean list; no setter exists, so only reflection can fill it.
 */
package com.pritania.core.card_compose.bean;

import java.util.List;

public class CardComposeDrawCardListBean {

    private List<CardComposeDrawCardBean> list;

    public List<CardComposeDrawCardBean> getList() {
        return list;
    }

}
