/*
 * Fluent helper, called as with(activity).init(), that clears the status bar's colour, lets
 * content lay out beneath it and switches its icons to the dark style.
 */
package com.welvenix.jiepaiqi.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Transparent status bar with dark icons. */
public class StatusBarUtils {
    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public void init() {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
