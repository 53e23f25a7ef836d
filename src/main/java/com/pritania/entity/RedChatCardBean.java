package com.pritania.entity;

import com.pritania.core.card_compose.bean.CardComposeBean;

import java.util.List;

/**
 * The random card pool shown on the wish page, cached between visits.
 */
public class RedChatCardBean {

    private List<CardComposeBean> list;

    public List<CardComposeBean> getList() {
        return list;
    }

    public void setList(List<CardComposeBean> list) {
        this.list = list;
    }
}
