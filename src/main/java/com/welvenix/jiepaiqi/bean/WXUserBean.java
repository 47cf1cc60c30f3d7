/*
 * WeChat user profile reply: nickname, openid and headimgurl as read-only strings.
 */
package com.welvenix.jiepaiqi.bean;

public class WXUserBean {
    private String nickname, openid, headimgurl;

    public String getNickname() { return nickname; }
    public String getOpenid() { return openid; }
    public String getHeadimgurl() { return headimgurl; }
}
