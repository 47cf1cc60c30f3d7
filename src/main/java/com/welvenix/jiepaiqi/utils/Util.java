/*
 * Downloads and decodes an image over HttpURLConnection with a 10-second connect timeout.
 */
package com.welvenix.jiepaiqi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    /** Downloads an image; call off the main thread. */
    public static Bitmap getbitmap(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        InputStream in = conn.getInputStream();
        // decodeStream returns null when the data cannot be decoded as an image, so callers may
        // receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        conn.disconnect();
        return bitmap;
    }
}
