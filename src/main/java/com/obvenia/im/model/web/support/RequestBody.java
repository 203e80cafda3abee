/*
 * Plain holder for a request's url, an action string and an untyped parameter map.
 * HttpRequest.toString serializes it onto the line after the header.
 */
package com.obvenia.im.model.web.support;

import java.util.Map;

public class RequestBody {
    private Map body;

    private String url;
    private String action;

    public String getAction() {
        return action;
    }

    public Map getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(Map body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestBody(String url, String action, Map body) {
        this.url = url;
        this.action = action;
        this.body = body;
    }

    /**
     * Leaves url, action and body null until the setters run.
     */
    public RequestBody() {
    }
}
