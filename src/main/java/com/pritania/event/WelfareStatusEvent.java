package com.pritania.event;

/**
 * 福利列表状态变化，刷新列表
 */
public class WelfareStatusEvent {
}
