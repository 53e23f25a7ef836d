package com.pritania.core.card_compose.event;

/**
 * Tells every card list to reload its first page.
 */
public class CardComposeRefreshCardListEvent {
}
