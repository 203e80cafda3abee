/*
 * Holds one String value, hasSetPassword, behind a getter and setter.
 */
package com.obvenia.im.model.bean;

public class FundPwd {
    String hasSetPassword;

    public String getHasSetPassword() {
        return hasSetPassword;
    }

    public void setHasSetPassword(String hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }
}
