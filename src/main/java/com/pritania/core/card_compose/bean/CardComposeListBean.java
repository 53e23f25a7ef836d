/*
 * Holds a CardComposeBean list that getList returns as is, null unless reflection sets it.
 */
package com.pritania.core.card_compose.bean;

import com.pritania.core.card_compose.bean.CardComposeBean;

import java.util.List;

public class CardComposeListBean {

    private List<CardComposeBean> list;

    public List<CardComposeBean> getList() {
        return list;
    }

}
