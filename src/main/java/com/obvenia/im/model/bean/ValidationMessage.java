/*
 * Carries the state of a verification-code step together with the code text. The status is meant
 * to be one of the three TYPE_VALIDATION constants, though neither the constructor nor the setter
 * checks it.
 */
package com.obvenia.im.model.bean;

public class ValidationMessage {
    private int status;

    private String ValidationCode;

    public static final int TYPE_VALIDATION_SEND = 1;
    public static final int TYPE_VALIDATION_ERROR = 2;
    public static final int TYPE_VALIDATION_SUCCEED = 3;

    /**
     * Neither argument is checked, so a null code is stored as is.
     */
    public ValidationMessage(int status, String validationCode) {
        this.status = status;
        ValidationCode = validationCode;
    }


    public int getStatus() {
        return status;
    }

    public String getValidationCode() {
        return ValidationCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidationCode(String validationCode) {
        ValidationCode = validationCode;
    }

}
