/*
 * Pairs the latest result with a list of earlier ones, both HongbaocaiResultsBean, through plain
 * accessors.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class HongbaocaiResultsRecentBean {

    private HongbaocaiResultsBean current;
    /**
     * history is stored as given and may be null; the getter returns that same list, so edits
     * through it change this bean.
     */
    private List<HongbaocaiResultsBean> history;

    public HongbaocaiResultsBean getCurrent() {
        return current;
    }

    public void setCurrent(HongbaocaiResultsBean current) {
        this.current = current;
    }

    public List<HongbaocaiResultsBean> getHistory() {
        return history;
    }

    public void setHistory(List<HongbaocaiResultsBean> history) {
        this.history = history;
    }

    /**
     * Builds its text from HongbaocaiResultsBean.toString and the list's own toString; a null
     * current or history prints as null.
     */
    @Override
    public String toString() {
        return "HongbaocaiResultsRecentBean{" +
                "current=" + current +
                ", history=" + history +
                '}';
    }
}
