/*
 * Builds the string maps sent as request parameters for the WeChat code exchange, WeChat user
 * info, login and payment orders. Each method passes alternating keys and values to map.
 */
package com.welvenix.jiepaiqi.mvp.model;

import com.welvenix.jiepaiqi.constant.Constant;

import java.util.HashMap;

/** Request parameter maps. */
public class GujiFragmentModel {
    /**
     * Reads kv in pairs: an odd count throws ArrayIndexOutOfBoundsException at the last key, and a
     * repeated key keeps its last value.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    public HashMap<String, String> getWXLoginParam(String code) {
        // OAuth code exchange: appid, secret and the code, with grant_type authorization_code.
        return map("appid", Constant.APP_ID, "secret", Constant.APP_SECRET, "code", code, "grant_type", "authorization_code");
    }

    public HashMap<String, String> getWXUserParam(String token, String openid) {
        return map("access_token", token, "openid", openid);
    }

    public HashMap<String, String> getLoginParam(String type, String action, String username, String time, String password, String sig) {
        return map("type", type, "action", action, "username", username, "time", time, "password", password, "sig", sig);
    }

    public HashMap<String, String> getPayParams(String apitoken, String paytype, String goodsid, String subject) {
        return map("apitoken", apitoken, "paytype", paytype, "goodsid", goodsid, "subject", subject);
    }
}
