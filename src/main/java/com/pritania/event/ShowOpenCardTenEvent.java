package com.pritania.event;

/**
 * 显示十连抽的引导
 */
public class ShowOpenCardTenEvent {
}
