/*
 * Carries an int code next to the message. msg holds the same string passed to Exception, so
 * getMsg and getMessage return the same text.
 */
package com.obvenia.im.tools;

/**
 * A PK10 bet line or rate table that cannot be read: a code and the message shown to the user.
 */
public class Pk10Exception extends Exception {
    private final int code;
    private final String msg;

    public Pk10Exception(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
