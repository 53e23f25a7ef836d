/*
 * All three fields are final and set only in the constructor, so a posted event cannot change
 * while subscribers read it. Nothing ties the two flags together: any combination of cancelCheck
 * and fromSearch can be built.
 */
package com.pritania.event;

/**
 * 皮肤列表选中变化：来源 tab、是否取消选中、是否来自搜索
 */
public class SelectSkinListCheckEvent {
    private final int outSideTabPos;
    private final boolean cancelCheck;
    private final boolean fromSearch;

    public SelectSkinListCheckEvent(int outSideTabPos, boolean cancelCheck, boolean fromSearch) {
        this.outSideTabPos = outSideTabPos;
        this.cancelCheck = cancelCheck;
        this.fromSearch = fromSearch;
    }

    public int getOutSideTabPos() {
        return outSideTabPos;
    }

    public boolean isCancelCheck() {
        return cancelCheck;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }
}
