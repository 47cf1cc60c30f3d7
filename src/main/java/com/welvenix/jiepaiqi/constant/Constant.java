/*
 * Shared app-wide values: endpoint URLs built from one base address, WeChat credentials and keys,
 * preference key names, and two mutable flags.
 */
package com.welvenix.jiepaiqi.constant;

public class Constant {
    // The one setting for every server address (WeChat web API and the app's backend).
    public static final String SERVER = System.getProperty("jiepaiqi.server", "http://127.0.0.1:18765");
    public static final String WXUrl = SERVER + "/sns/oauth2/access_token";
    public static final String WXUserUrl = SERVER + "/sns/userinfo";
    public static final String yinSiUrl = SERVER + "/yinsi.html";
    public static final String serviceUrl = SERVER + "/service.html";
    public static final String zhuXiaoUrl = SERVER + "/zhuxiao.html";

    public static final String APP_ID = "wx5e0b7c1a2d3f4a6b";
    public static final String APP_SECRET = "jiepaiqi-app-secret";
    public static final String key = "jiepaiqi-login-key";
    public static final String key_md = "jiepaiqi-asset-key";

    /**
     * SharedPreferences key names. SUDU holds the tempo, which MainActivityPersenter reads with a
     * default of 120, and METRONOME_PLAYING is written by the playback service.
     */
    public static final String QQTOKEN = "qq_token";
    public static final String EXPIRESIN = "expires_in";
    public static final String OPENID = "openid";
    public static final String NETTOKEN = "net_token";
    public static final String LOGINTYPE = "login_type";
    public static final String WXUSERJSON = "wx_user_json";
    public static final String SUDU = "sudu";
    public static final String YINXIAO = "yinxiao";
    public static final String METRONOME_PLAYING = "metronome_playing";

    /**
     * Plain static fields with no persistence, so they go back to false whenever the process
     * starts again.
     */
    public static boolean isZx = false, isMember = false;
}
