/*
 * An immutable event carrying the target page number, set once at construction with no range
 * check.
 */
package com.pritania.event;

/**
 * 切换许愿卡类型页
 */
public class SwitchCardComposePageEvent {
    private final int pageNum;

    public SwitchCardComposePageEvent(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }
}
