/*
 * Builds a long-duration toast without showing it; callers must call show().
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static Toast getlongToast(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_LONG);
    }
}
