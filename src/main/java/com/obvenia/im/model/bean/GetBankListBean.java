/*
 * Wraps the list found under data. It is null, not empty, when nothing sets it, so readers must
 * check for null.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * Body of the bank list reply: the banks a card can be bound to.
 */
public class GetBankListBean {
    private List<BankBean> data;

    public List<BankBean> getData() {
        return data;
    }

    public void setData(List<BankBean> data) {
        this.data = data;
    }
}
