/*
 * Sets or clears the keep-screen-on flag of one activity's window; the flag only has effect while
 * that window is visible.
 */
package com.welvenix.jiepaiqi.utils;

import android.app.Activity;
import android.view.WindowManager;

public class LongLightUtils {
    public static void keepScreenLongLight(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
