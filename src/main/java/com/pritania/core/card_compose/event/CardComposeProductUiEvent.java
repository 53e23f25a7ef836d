/*
 * Carries one card compose bean together with the RecyclerView it appears in and its page and item
 * positions. The constructor sets all four fields, and the class only reads them back, with no
 * setters.
 */
package com.pritania.core.card_compose.event;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.core.card_compose.bean.CardComposeBean;

public class CardComposeProductUiEvent {

    private CardComposeBean bean;
    private RecyclerView recyclerView;
    private int pagePosition;
    private int position;

    public CardComposeProductUiEvent(CardComposeBean bean, RecyclerView recyclerView, int pagePosition, int position) {
        this.bean = bean;
        this.recyclerView = recyclerView;
        this.pagePosition = pagePosition;
        this.position = position;
    }

    public CardComposeBean getBean() {
        return bean;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getPosition() {
        return position;
    }
}
