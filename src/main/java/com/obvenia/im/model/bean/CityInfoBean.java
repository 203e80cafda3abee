/*
 * A two-level tree of coded entries: each CityInfoBean has a code, a text label, a direct value
 * and a list of ChildrenBean leaves that carry only their own code and text. Both types implement
 * Serializable, so whole trees can go through Java serialization. ChildrenBean is static nested,
 * so it can be created without a parent instance.
 */
package com.obvenia.im.model.bean;

import java.io.Serializable;
import java.util.List;

public class CityInfoBean implements Serializable {
    /**
     * May be null until set. A ChildrenBean has no children list, so the tree never goes deeper
     * than two levels.
     */
    private List<ChildrenBean> children;
    private String code;
    private String direct;
    private String text;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getDirect() {
        return direct;
    }

    public String getText() {
        return text;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class ChildrenBean implements Serializable{

        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
