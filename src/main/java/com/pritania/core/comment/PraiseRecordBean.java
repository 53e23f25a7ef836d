package com.pritania.core.comment;

/**
 * Body of app/getPraiseRecord: how many five-star review rewards the user has had.
 */
public class PraiseRecordBean {

    private int count;

    public int getCount() {
        return count;
    }
}
