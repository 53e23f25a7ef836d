/*
 * Wraps a mutable TaskType in a BaseEvent subclass.
 */
package com.pritania.core.dice

class DailyTaskEvent(taskType: TaskType) : BaseEvent() {
    var taskType = taskType
}
