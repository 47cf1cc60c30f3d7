/*
 * Prints a message to standard output, which Android routes to logcat.
 */
package com.welvenix.jiepaiqi.utils;

public class SystemUtil {
    public static void print(String msg) {
        System.out.println(msg);
    }
}
