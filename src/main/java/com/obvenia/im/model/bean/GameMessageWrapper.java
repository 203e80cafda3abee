/*
 * Pairs an ExtendBean with a data string; the constructor and setters store both as given, with no
 * checks, so either may be null.
 */
package com.obvenia.im.model.bean;

public class GameMessageWrapper {

    private ExtendBean extendBean;
    private String data;


    public GameMessageWrapper(ExtendBean bean, String data) {
        this.extendBean = bean;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public ExtendBean getExtendBean() {
        return extendBean;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtendBean(ExtendBean extendBean) {
        this.extendBean = extendBean;
    }


}
