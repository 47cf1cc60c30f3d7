/*
 * Draws strings from a fixed 62-character alphabet of lower-case letters, upper-case letters and
 * digits.
 */
package com.welvenix.jiepaiqi.utils;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** A random 8-character alphanumeric string. */
    public static String getRundom() {
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        // Each of the 8 positions is chosen independently and uniformly, so a character may
        // repeat.
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(r.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
