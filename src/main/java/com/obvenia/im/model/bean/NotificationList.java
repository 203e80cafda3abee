/*
 * One page of notifications: the list of NotificationBean entries plus a noMore flag.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class NotificationList {

    /**
     * noMore defaults to false and data to null, so a missing list arrives as null rather than
     * empty.
     */
    private boolean noMore;
    private List<NotificationBean> data;

    public List<NotificationBean> getData() {
        return data;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setData(List<NotificationBean> data) {
        this.data = data;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
