/*
 * Base for the app's Robolectric tests. It starts the shared test server only while the server
 * field is still null, and resets Constant.isZx and Constant.isMember before each test. Its
 * helpers run the main looper, find the latest popup, cut the network and collect a screen's
 * visible text. Results of background work are posted to the main looper, which Robolectric runs
 * only when told to, so tests wait on them with waitFor.
 */
package com.welvenix.jiepaiqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvenix.jiepaiqi.constant.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Runs every test in one Robolectric sandbox, with the server stand-in started once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every subclass shares one server; nothing here stops it.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Later test classes reuse the server started by the first one.
        if (server == null) server = StandInServer.startFromSetting();
    }

    @Before
    public void resetStatics() {
        // Static flags survive between tests, so each test starts as a non-member with isZx false.
        Constant.isZx = false;
        Constant.isMember = false;
    }

    /** Runs the main looper until the condition holds: background work posts there. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second wall-clock limit; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task already posted to the main looper, such as HttpUtils or NetWorks
            // callbacks, before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short real sleep gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long ms) {
        // Advances the main looper's clock by ms, running delayed tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static PopupWindow popup() {
        // The popup window most recently shown in the application, or null if none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** No active network: the app counts as offline until the next test. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, HttpUtils.isNetWorkConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The texts that a screen shows, in layout order. */
    protected static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    protected static String screen(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Views that are invisible or gone, and everything inside them, are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text ends with " | ", so a title and a button give "Title | Back | ".
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
