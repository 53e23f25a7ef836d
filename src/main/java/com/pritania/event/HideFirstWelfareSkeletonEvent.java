package com.pritania.event;

/**
 * 第一个福利页已加载，隐藏骨架屏
 */
public class HideFirstWelfareSkeletonEvent {
}
