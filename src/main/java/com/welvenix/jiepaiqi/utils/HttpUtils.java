/*
 * Runs one HTTP request per call on a new thread using HttpURLConnection, and reports whether a
 * network is connected. Parameters are URL-encoded in UTF-8 and joined as key=value pairs; the
 * response body is read whole and decoded as UTF-8. Success or failure is posted to the callback
 * through a main-looper handler, so callbacks may update views.
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Plain HttpURLConnection requests on a background thread, answered on the main looper. */
public class HttpUtils {
    public interface StringCallback {
        void onSuccess(String result);

        /**
         * code is the HTTP status when the server answered, or -1 when the failure came before any
         * response.
         */
        void onFaileure(int code, Exception e);
    }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread made the
     * request.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }

    /** GET sends params in the query string, other methods as a form body. */
    public static void doHttpReqeust(final String method, final String url, final HashMap<String, String> params, final StringCallback cb) {
        new Thread() {
            public void run() {
                // Stays -1 unless getResponseCode returns; the catch block passes it on to
                // onFaileure.
                int code = -1;
                try {
                    StringBuilder query = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            // No separator before the first pair: {a=1, b=x y} yields a=1&b=x+y,
                            // in HashMap order. A null value makes encode throw, which ends in
                            // onFaileure with code -1.
                            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                        }
                    }
                    boolean get = "GET".equalsIgnoreCase(method);
                    // Only a GET with parameters gets "?" plus the query; a GET without parameters
                    // uses the URL as given.
                    HttpURLConnection conn = (HttpURLConnection) new URL(get && query.length() > 0 ? url + "?" + query : url).openConnection();
                    conn.setRequestMethod(method);
                    // Ten-second limits for connecting and for each read; a timeout throws and
                    // reaches onFaileure, with code -1 if no status had arrived.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (!get) {
                        conn.setDoOutput(true);
                        // Non-GET requests always write a form body, an empty one when params is
                        // null or empty.
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Any status other than 200, including 201 or 204, becomes a failure carrying
                    // that status.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + code);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        bos.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    // Decoding only after the whole body is buffered keeps multi-byte UTF-8
                    // characters that were split across reads intact.
                    final String body = bos.toString("UTF-8");
                    handler.post(() -> cb.onSuccess(body));
                } catch (final Exception e) {
                    // A final copy, because the lambda cannot capture the reassigned code.
                    final int c = code;
                    handler.post(() -> cb.onFaileure(c, e));
                }
            }
        }.start();
    }
}
