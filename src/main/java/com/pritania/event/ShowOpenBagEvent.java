package com.pritania.event;

/**
 * 显示打开背包的引导
 */
public class ShowOpenBagEvent {
}
