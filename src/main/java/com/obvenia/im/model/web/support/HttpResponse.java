/*
 * Generic envelope in which T is the body type chosen when the reply is parsed. The fields have
 * getters only. MessageManager parses it without a type argument, so the body there is not bound
 * to a specific class. toString prints all three fields.
 */
package com.obvenia.im.model.web.support;

/**
 * The last line of every server reply: {status, message, body}. Status 200 is success; 999 is made
 * on the device for no network or a timeout.
 */
public class HttpResponse<T> {

    private int status;
    private String message;
    private T body;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", message='" + message + "', body=" + body + "}";
    }
}
