/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null before then. WeChat SDK registration waits for an explicit initSdk call.
 */
package com.welvenix.jiepaiqi.manager;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.constant.Constant;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Started only after the user agrees to the privacy policy. */
    public void initSdk() {
        // Registers this app's id with the WeChat SDK.
        WXAPIFactory.createWXAPI(this, Constant.APP_ID, true).registerApp(Constant.APP_ID);
    }
}
