/*
 * Reads the platform's navigation_bar_height dimension in pixels; getIdentifier returns 0 when it
 * is missing, giving 0.
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtils {
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
