package com.pritania.core.card_compose.model

import com.pritania.core.index.IndexViewModel

/**
 * Card type tabs: the same getCardType / getCardTypeResult contract as IndexViewModel.
 */
class CardComposeTypeModel : IndexViewModel()
