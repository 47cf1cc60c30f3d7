/*
 * WeChat OAuth token reply. The field names match the JSON keys, and expires_in is kept as a
 * string.
 */
package com.welvenix.jiepaiqi.bean;

public class WXBean {
    private String access_token, expires_in, openid, unionid;

    public String getAccess_token() { return access_token; }
    public String getExpires_in() { return expires_in; }
    public String getOpenid() { return openid; }
    public String getUnionid() { return unionid; }
}
