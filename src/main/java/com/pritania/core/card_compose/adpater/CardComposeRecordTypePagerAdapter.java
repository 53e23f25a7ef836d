package com.pritania.core.card_compose.adpater;

/**
 * Only the type of an unused field of CardComposeRecordActivity; CardComposeRecordTabAdapter
 * holds the record pages.
 */
public class CardComposeRecordTypePagerAdapter {
}
