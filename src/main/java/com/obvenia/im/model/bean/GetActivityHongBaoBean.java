/*
 * Holds a list of HongBaoBean entries and a message string with plain getters and setters; the
 * list reference is stored as given and may be null.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class GetActivityHongBaoBean {


    List<HongBaoBean> hongbao;
    private String message;

    public List<HongBaoBean> getHongbao() {
        return hongbao;
    }

    public String getMessage() {
        return message;
    }

    public void setHongbao(List<HongBaoBean> hongbao) {
        this.hongbao = hongbao;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
