/*
 * Holds a CardComposeRecordBean list, exposed only through getList and never set here.
 */
package com.pritania.core.card_compose.bean;

import java.util.List;

public class CardComposeRecordListBean {

    private List<CardComposeRecordBean> list;

    public List<CardComposeRecordBean> getList() {
        return list;
    }

}
