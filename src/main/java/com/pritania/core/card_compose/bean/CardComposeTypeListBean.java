package com.pritania.core.card_compose.bean;

import java.util.List;

/**
 * Body of app/getTJTypeNew. Gson fills list with an ArrayList, so callers may remove and insert.
 */
public class CardComposeTypeListBean {

    private List<CardComposeType> list;

    public List<CardComposeType> getList() {
        return list;
    }
}
