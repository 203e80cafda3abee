/*
 * A plain holder of six strings, each with a getter and setter. Nothing is checked or derived
 * here, and any field that is not filled stays null. Readers of type and val must therefore handle
 * null as well as the values they expect.
 */
package com.obvenia.im.model.bean;

/**
 * A banner or home-page entry; type tells what a tap opens, val carries its target.
 */
public class BannerBean {
    private String name;
    private String code;
    private String type;
    private String url;
    private String val;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
