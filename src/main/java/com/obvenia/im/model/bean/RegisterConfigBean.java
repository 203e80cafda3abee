/*
 * Holds four registration switches as strings named after their keys, one for each registration
 * method.
 */
package com.obvenia.im.model.bean;

public class RegisterConfigBean {
    private String allow_phoneNo_register;
    private String allow_userName_register;
    private String allow_default_register;
    private String allow_quick_register;

    public String getAllow_default_register() {
        return allow_default_register;
    }

    public String getAllow_phoneNo_register() {
        return allow_phoneNo_register;
    }

    public String getAllow_userName_register() {
        return allow_userName_register;
    }

    public void setAllow_default_register(String allow_default_register) {
        this.allow_default_register = allow_default_register;
    }

    public void setAllow_phoneNo_register(String allow_phoneNo_register) {
        this.allow_phoneNo_register = allow_phoneNo_register;
    }

    public void setAllow_quick_register(String allow_quick_register) {
        this.allow_quick_register = allow_quick_register;
    }

    public void setAllow_userName_register(String allow_userName_register) {
        this.allow_userName_register = allow_userName_register;
    }

    /**
     * Returns the constant "y" whatever setAllow_quick_register stored, so the quick-registration
     * switch always reads "y" even when the field holds something else.
     */
    public String getAllow_quick_register() {
        return "y";
    }
}
