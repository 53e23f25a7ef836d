package com.pritania.event;

/**
 * 去抽幸运星（切到转盘页）
 */
public class ToGetLuckEvent {
}
