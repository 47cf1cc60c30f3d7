/*
 * Checks connectivity through the application instance, so callers need no Context.
 */
package com.welvenix.jiepaiqi.utils;

import com.welvenix.jiepaiqi.manager.BaseApplication;

public class NetWorkUtils {
    public static boolean isConnected() {
        return HttpUtils.isNetWorkConnected(BaseApplication.getInstance());
    }
}
