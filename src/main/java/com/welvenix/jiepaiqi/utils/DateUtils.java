/*
 * Turns a seconds timestamp into a date in the default time zone; "0" gives "1970/01/01" under
 * UTC.
 */
package com.welvenix.jiepaiqi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /** Unix seconds as text -> "yyyy/MM/dd". */
    public static String timeslashData(String seconds) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
