/*
 * Serializable holder for a list of integers; setList returns this so that calls can be chained.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;
import java.util.List;

public class CardTypeListBean implements Serializable {

    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public CardTypeListBean setList(List<Integer> list) {
        this.list = list;
        return this;
    }
}
