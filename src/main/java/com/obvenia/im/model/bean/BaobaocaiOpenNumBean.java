/*
 * Holds two string lists, noOpen and open, both null until their setters are called.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class BaobaocaiOpenNumBean {
    private List<String> noOpen;
    private List<String> open;

    public List<String> getNoOpen() {
        return noOpen;
    }

    public void setNoOpen(List<String> noOpen) {
        this.noOpen = noOpen;
    }

    public List<String> getOpen() {
        return open;
    }

    public void setOpen(List<String> open) {
        this.open = open;
    }

}
