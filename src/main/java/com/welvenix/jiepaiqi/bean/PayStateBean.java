/*
 * Payment status reply: a code and a message, both read-only strings.
 */
package com.welvenix.jiepaiqi.bean;

public class PayStateBean {
    private String code, message;

    public String getCode() { return code; }
    public String getMessage() { return message; }
}
