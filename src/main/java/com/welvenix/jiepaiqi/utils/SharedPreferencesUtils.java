/*
 * Static typed get and save helpers over one private preferences file named "jiepaiqi". Reads
 * return the given default when the key is missing. Saves use apply, so memory updates at once and
 * the disk write happens in the background. Reading a key as a different type from the one saved
 * throws ClassCastException.
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("jiepaiqi", Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntData(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void saveIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
