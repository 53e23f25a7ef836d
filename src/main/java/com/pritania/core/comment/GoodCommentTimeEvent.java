package com.pritania.core.comment;

/**
 * Posted when the user agrees to leave a five-star review; MainActivity then times the market visit.
 */
public class GoodCommentTimeEvent {
}
