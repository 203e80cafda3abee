/*
 * Holds one outgoing request: a version, a handback string, a RequestBody and a JSON header. It
 * renders the request as text. toString writes the version and handback into the header, then adds
 * the JSON form of the body on a second line.
 */
package com.obvenia.im.model.web.support;

import app.helper.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    private String version;
    private String handback;
    private RequestBody body;
    private JSONObject header;

    public HttpRequest(String version, String handback, RequestBody body, JSONObject header) {
        this.version = version;
        this.handback = handback;
        this.body = body;
        this.header = header;
    }

    public RequestBody getBody() {
        return body;
    }

    public String getHandback() {
        return handback;
    }

    public JSONObject getHeader() {
        return header;
    }

    public String getVersion() {
        return version;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void setHandback(String handback) {
        this.handback = handback;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        try {
            // These puts go into the header object itself, not a copy, so the header keeps both
            // keys after toString returns. The header must be non-null here.
            header.put("handback", handback);
            header.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return header.toString() + "\n" + JsonUtils.toJson(body);
    }
}
