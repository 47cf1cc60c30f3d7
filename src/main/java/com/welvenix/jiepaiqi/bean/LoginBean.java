/*
 * Read-only login response: every field is a string with a getter and no setter, so the values are
 * filled only by reflection, as a JSON parser does.
 */
package com.welvenix.jiepaiqi.bean;

public class LoginBean {
    private String code, apitoken, groupid, extcredits2, groupexpiry, extcredits3, uid;

    public String getCode() { return code; }
    public String getApitoken() { return apitoken; }
    public String getGroupid() { return groupid; }
    public String getExtcredits2() { return extcredits2; }
    public String getGroupexpiry() { return groupexpiry; }
    public String getExtcredits3() { return extcredits3; }
    public String getUid() { return uid; }
}
