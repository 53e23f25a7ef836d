package com.pritania.event;

/**
 * 幸运值变化
 */
public class LuckNumEvent {
}
