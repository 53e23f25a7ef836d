package com.pritania.event;

/**
 * 每日任务状态变化
 */
public class DailyTaskStatusEvent {
}
