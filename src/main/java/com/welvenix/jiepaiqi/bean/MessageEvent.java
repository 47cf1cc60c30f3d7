package com.welvenix.jiepaiqi.bean;

/** A WeChat result: state is the errCode as text, loginType 2 = login, 1 = payment. */
public class MessageEvent {
    private String state, code;
    private int loginType;

    /**
     * Argument order is state, loginType, code, and the two strings are easy to swap.
     */
    public MessageEvent(String state, int loginType, String code) {
        this.state = state;
        this.loginType = loginType;
        this.code = code;
    }

    public String getState() { return state; }
    public int getLoginType() { return loginType; }
    public String getCode() { return code; }
}
