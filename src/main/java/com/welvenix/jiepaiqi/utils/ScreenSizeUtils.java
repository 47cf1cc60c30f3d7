/*
 * Uses the system Resources' display metrics, so callers pass no Context.
 */
package com.welvenix.jiepaiqi.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {
    /** {width, height} in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
