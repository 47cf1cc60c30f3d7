/*
 * Walks through the consent dialog on SplashActivity, the policy page YinSiActivity, account
 * cancellation reached from settings, and the about page. It relies on Robolectric activity
 * controllers and on the started-activity intents they record. State passes between screens
 * through the jiepaiqi preferences file and static flags on Constant. Whether the SDK started is
 * judged only by logs under its tag. The last test checks SpannableUtil on its own, with a
 * listener that records which link was clicked.
 */
package com.welvenix.jiepaiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.interfaces.SpannerListener;
import com.welvenix.jiepaiqi.ui.AboutUstActivity;
import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.ui.SplashActivity;
import com.welvenix.jiepaiqi.ui.YinSiActivity;
import com.welvenix.jiepaiqi.utils.ScreenSizeUtils;
import com.welvenix.jiepaiqi.utils.SpannableUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Issue 3: the consent dialog, the policy pages, account cancellation and the about page. */
public class PolicyPagesTest extends AppTestBase {
    private static SharedPreferences prefs() {
        // Opens the same private preferences file the app writes, so the consent key can be
        // checked directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jiepaiqi", Context.MODE_PRIVATE);
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String url(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    private static boolean sdkStarted() {
        // The SDK counts as started once anything was logged under its tag.
        return !ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty();
    }

    @Test
    public void firstLaunchShowsDialogWhoseLinksOpenTheirOwnPages() {
        SplashActivity s = launch();
        View all = s.findViewById(R.id.activity_splash_all);
        assertEquals(View.VISIBLE, all.getVisibility());
        // The dialog takes three quarters of the screen height and shows the privacy policy URL in
        // its web view.
        assertEquals(ScreenSizeUtils.getScreenSize()[1] * 3 / 4, all.getLayoutParams().height);
        assertEquals(Constant.yinSiUrl, url(s, R.id.activity_splash_content));
        TextView xy = s.findViewById(R.id.activity_splash_xy);
        assertTrue(xy.getMovementMethod() instanceof LinkMovementMethod);
        Spanned sp = (Spanned) xy.getText();
        // Exactly two links exist. Each must end where its bracketed title ends and must open
        // YinSiActivity with that page's url and title extras.
        assertEquals(2, sp.getSpans(0, sp.length(), ClickableSpan.class).length);
        for (String[] w : new String[][]{{"《用户协议》", Constant.serviceUrl, "用户协议"}, {"《隐私政策》", Constant.yinSiUrl, "隐私政策"}}) {
            int i = sp.toString().indexOf(w[0]);
            ClickableSpan c = sp.getSpans(i, i + 1, ClickableSpan.class)[0];
            assertEquals(i + w[0].length(), sp.getSpanEnd(c));
            c.onClick(xy);
            Intent it = next(s);
            assertEquals(YinSiActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(w[1], it.getStringExtra("url"));
            assertEquals(w[2], it.getStringExtra("title"));
        }
        // Nothing may start the SDK before consent.
        assertFalse(sdkStarted());
    }

    @Test
    public void disagreeTwiceClosesWithoutConsentAndDialogReturns() {
        SplashActivity s = launch();
        TextView no = s.findViewById(R.id.activity_splash_no_agree);
        assertEquals("不同意", no.getText().toString());
        // The first refusal only relabels the button. The second finishes the splash without
        // opening anything and without writing first_enter, so the next launch shows the dialog
        // again.
        no.performClick();
        assertEquals("不同意并退出", no.getText().toString());
        assertFalse(s.isFinishing());
        no.performClick();
        assertTrue(s.isFinishing());
        assertNull(next(s));
        assertFalse(prefs().contains("first_enter"));
        assertFalse(sdkStarted());
        assertEquals(View.VISIBLE, launch().findViewById(R.id.activity_splash_all).getVisibility());
    }

    @Test
    public void agreeStoresConsentStartsSdkAndLaterLaunchesGoHome() {
        SplashActivity s = launch();
        // Agreeing writes first_enter = false, starts the SDK and goes home.
        s.findViewById(R.id.activity_splash_agree).performClick();
        assertFalse(prefs().getBoolean("first_enter", true));
        assertTrue(sdkStarted());
        assertTrue(s.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(s).getComponent().getClassName());

        // Logs are cleared so the second launch has to start the SDK itself. With consent stored,
        // it skips the dialog.
        ShadowLog.clear();
        SplashActivity again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.activity_splash_all).getVisibility());
        assertTrue(sdkStarted());
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void policyPageShowsTitleLoadsUrlAndBackCloses() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), YinSiActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", Constant.yinSiUrl);
        YinSiActivity y = Robolectric.buildActivity(YinSiActivity.class, it).setup().get();
        assertEquals("隐私政策", text(y, R.id.activity_yin_si_title));
        assertEquals(Constant.yinSiUrl, url(y, R.id.activity_yin_si_webview));
        // The cancellation button stays hidden on a plain policy page, and going back leaves
        // Constant.isZx false.
        assertEquals(View.GONE, y.findViewById(R.id.activity_yin_si_zx).getVisibility());
        y.findViewById(R.id.activity_yin_si_back).performClick();
        assertTrue(y.isFinishing());
        assertFalse(Constant.isZx);
    }

    // Taps a locked rhythm; returns the popup text and closes it.
    private static String tapLocked(HomeActivity h) {
        ((ListView) h.findViewById(R.id.fragment_gj_right)).performItemClick(null, 3, 3);
        // Item 3 of the drum list is locked, so tapping it shows a popup whose text depends on the
        // login state.
        PopupWindow pw = popup();
        assertTrue(pw.isShowing());
        String t = ((TextView) pw.getContentView().findViewById(R.id.pop_content)).getText().toString();
        pw.getContentView().findViewById(R.id.pop_cancle).performClick();
        assertFalse(pw.isShowing());
        return t;
    }

    @Test
    public void cancellingAccountLogsOutSettingsAndDrumScreen() {
        SharedPreferences p = prefs();
        // Seeds a stored login, then waits on the drum tab until a server token is written. Logged
        // in but not a member, the user is offered membership by the locked rhythm.
        p.edit().putString(Constant.QQTOKEN, "t").putString(Constant.EXPIRESIN, "7200").putString(Constant.OPENID, "o")
                .putString(Constant.WXUSERJSON, "{\"nickname\":\"Tom\",\"openid\":\"o\"}").commit();
        ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = hc.get();
        h.findViewById(R.id.activity_home_gj).performClick();
        waitFor(() -> !p.getString(Constant.NETTOKEN, "").isEmpty());
        assertEquals(h.getString(R.string.open_vip_tip), tapLocked(h));

        h.findViewById(R.id.img_home_setting).performClick();
        hc.pause().stop();
        // Home is paused and stopped while settings runs, so the later restart goes through its
        // return path.
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class, next(h)).setup();
        SettingActivity st = sc.get();
        waitFor(() -> text(st, R.id.activity_main_login_text).equals("退出登录"));
        assertTrue(text(st, R.id.activity_main_name).startsWith("Tom("));
        // The cancellation entry opens YinSiActivity with its own URL and title and with the
        // cancellation button shown. Tapping that button sets Constant.isZx and closes the page.
        st.findViewById(R.id.activity_setting_zx).performClick();
        sc.pause();
        Intent it = next(st);
        assertEquals(Constant.zhuXiaoUrl, it.getStringExtra("url"));
        YinSiActivity y = Robolectric.buildActivity(YinSiActivity.class, it).setup().get();
        assertEquals("账号注销", text(y, R.id.activity_yin_si_title));
        assertEquals(View.VISIBLE, y.findViewById(R.id.activity_yin_si_zx).getVisibility());
        y.findViewById(R.id.activity_yin_si_zx).performClick();
        assertTrue(Constant.isZx);
        assertTrue(y.isFinishing());

        // Back in settings the profile reads as a guest, and the four login keys hold empty
        // strings. The null default shows they were written empty, not removed.
        sc.resume();
        assertEquals("Hi,游客", text(st, R.id.activity_main_name));
        assertEquals("快速登录", text(st, R.id.activity_main_login_text));
        for (String k : new String[]{Constant.QQTOKEN, Constant.EXPIRESIN, Constant.OPENID, Constant.NETTOKEN}) {
            assertEquals("", p.getString(k, null));
        }
        sc.pause().stop().destroy();
        // On return, home no longer counts the user as a member, and the locked rhythm asks the
        // user to log in.
        hc.restart().resume();
        waitFor(() -> true);
        assertFalse(Constant.isMember);
        assertEquals(h.getString(R.string.login_tip), tapLocked(h));
        hc.pause().stop().destroy();
    }

    @Test
    public void aboutPageFromSettingsShowsVersion() {
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class).setup();
        sc.get().findViewById(R.id.activity_setting_about).performClick();
        AboutUstActivity a = Robolectric.buildActivity(AboutUstActivity.class, next(sc.get())).setup().get();
        assertEquals("V9.5.0", text(a, R.id.tv_about_hao));
        sc.pause().stop().destroy();
    }

    @Test
    public void spannableLinksEveryMarkAndNothingElse() {
        StringBuilder log = new StringBuilder();
        SpannerListener l = new SpannerListener() {
            public void onServiceClick() {
                log.append('S');
            }

            public void onYinSiClick() {
                log.append('Y');
            }
        };
        // Three bracketed titles give three six-character spans. Clicking them records two privacy
        // clicks and one agreement click.
        Spanned sp = SpannableUtil.setSpannable(null, "《隐私政策》和《用户协议》及《隐私政策》", l);
        for (ClickableSpan c : sp.getSpans(0, sp.length(), ClickableSpan.class)) {
            assertEquals(6, sp.getSpanEnd(c) - sp.getSpanStart(c));
            c.onClick(null);
        }
        assertEquals(3, log.length());
        assertEquals(2, log.chars().filter(c -> c == 'Y').count());
        // Titles without brackets get no span of any type.
        assertEquals(0, SpannableUtil.setSpannable(null, "用户协议 隐私政策", l).getSpans(0, 9, Object.class).length);
    }
}
