/*
 * Wraps a list of WaiterGroupsDataBean entries under a single data field, which stays null until
 * it is set.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class WaiterGroupsBean {

    private List<WaiterGroupsDataBean> data;

    public List<WaiterGroupsDataBean> getData() {
        return data;
    }

    public void setData(List<WaiterGroupsDataBean> data) {
        this.data = data;
    }
}
