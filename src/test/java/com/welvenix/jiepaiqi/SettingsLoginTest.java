/*
 * Tests SettingActivity's tempo steps, its policy and about links, and its login flow. A login
 * taps the login icon, which shows the not-installed toast, and then has WeChatStandIn send a
 * reply. The app receives that reply through WXEntryActivity, which finishes at once. The profile
 * shows up later, so login() polls the screen text. Preferences read through
 * SharedPreferencesUtils show what each flow stored or cleared.
 */
package com.welvenix.jiepaiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.ui.YinSiActivity;
import com.welvenix.jiepaiqi.utils.DateUtils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;
import com.welvenix.jiepaiqi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.WeChatStandIn;

public class SettingsLoginTest extends AppTestBase {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String k) {
        // A missing key reads as the empty string, so a cleared key and a never-set key look
        // alike.
        return SharedPreferencesUtils.getStringData(app(), k, "");
    }

    static String toast() {
        // String.valueOf turns an absent toast into the text null, so polls that compare the text
        // never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The WeChat stand-in answers a login; WeChat starts WXEntryActivity with it. */
    static void answer(int err, String code) {
        // The reply carries the error code, the auth code and SettingActivity.uuid. The next
        // started activity must be WXEntryActivity, which finishes as soon as it is created.
        WeChatStandIn.answerLogin(app(), err, code, SettingActivity.uuid);
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, i).create().get().isFinishing());
    }

    /** Taps the login icon (WeChat is absent), then WeChat approves; waits for the profile. */
    static void login(SettingActivity s) {
        ImageView h = s.findViewById(R.id.activity_main_header);
        // The current avatar drawable is kept to detect when the profile image replaces it.
        Object d = h.getDrawable();
        s.findViewById(R.id.activity_main_exit).performClick();
        assertEquals("未安装微信客户端，请先下载", toast());
        // System.nanoTime gives a different code on each login.
        answer(0, "c" + System.nanoTime());
        waitFor(() -> screen(s).contains("退出登录") && h.getDrawable() != d);
    }

    static String next(Activity a) {
        // Returns the short class name plus the title and url extras; absent extras print as null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("title") + " " + i.getStringExtra("url");
    }

    @Test
    public void tempoStepsAreStoredAndTheMetronomePageShowsThem() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        assertTrue(screen(s).contains("- | 120 | + |"));
        // Two steps up and one step down from 120 leave 121, which a new HomeActivity then shows.
        s.findViewById(R.id.activity_setting_up).performClick();
        s.findViewById(R.id.activity_setting_up).performClick();
        s.findViewById(R.id.activity_setting_down).performClick();
        assertTrue(screen(s).contains("- | 121 | + |"));
        s.findViewById(R.id.activity_setting_back).performClick();
        assertTrue(s.isFinishing());
        c.destroy();
        ActivityController<HomeActivity> h = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(screen(h.get()).contains("♪ = 121"));
        h.destroy();
    }

    @Test
    public void tempoStaysWithin40To240() {
        // Each row holds the starting tempo, the button, and the expected result after two clicks.
        // 240 and 40 stay put, while 41 goes down once to 40 and then holds.
        for (int[] t : new int[][]{{240, R.id.activity_setting_up, 240}, {40, R.id.activity_setting_down, 40}, {41, R.id.activity_setting_down, 40}}) {
            SharedPreferencesUtils.saveIntData(app(), Constant.SUDU, t[0]);
            ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
            c.get().findViewById(t[1]).performClick();
            c.get().findViewById(t[1]).performClick();
            assertTrue(screen(c.get()).contains("- | " + t[2] + " | + |"));
            assertEquals(t[2], SharedPreferencesUtils.getIntData(app(), Constant.SUDU, 0));
            c.destroy();
        }
    }

    @Test
    public void policyAndAboutLinksOpenTheirPages() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        s.findViewById(R.id.activity_setting_yinsi).performClick();
        assertEquals(".ui.YinSiActivity 隐私政策 " + Constant.yinSiUrl, next(s));
        s.findViewById(R.id.activity_setting_service).performClick();
        assertEquals(".ui.YinSiActivity 用户协议 " + Constant.serviceUrl, next(s));
        s.findViewById(R.id.activity_setting_zx).performClick();
        assertEquals(".ui.YinSiActivity 账号注销 " + Constant.zhuXiaoUrl, next(s));
        s.findViewById(R.id.activity_setting_about).performClick();
        // The about entry carries no extras, hence null null.
        assertEquals(".ui.AboutUstActivity null null", next(s));
        c.destroy();
    }

    @Test
    public void weChatLoginShowsProfileAndStoresIt() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        assertTrue(screen(s).contains("Hi,游客 | 快速登录 |"));
        login(s);
        String shown = screen(s);
        // The profile line shows a six-character nickname, a numeric UID, and an expiry formatted
        // from now plus 365 days.
        assertTrue(shown, shown.matches("(?s).*微信用户\\w{6}\\(普通用户\\)\nUID:\\d+\n时间:"
                + DateUtils.timeslashData(System.currentTimeMillis() / 1000 + 365 * 86400L + "") + " \\| 退出登录 \\|.*"));
        assertEquals(View.INVISIBLE, s.findViewById(R.id.activity_main_exit).getVisibility());
        ImageView h = s.findViewById(R.id.activity_main_header);
        // The login icon hides, and the avatar bitmap changes, checked by its pixel at (9, 9).
        assertEquals(0xFF07C160, ((BitmapDrawable) h.getDrawable()).getBitmap().getPixel(9, 9));
        // The user JSON and a server token are stored, yet the account is not a member.
        assertTrue(pref(Constant.WXUSERJSON).contains("headimgurl"));
        assertFalse(pref(Constant.NETTOKEN).isEmpty());
        assertFalse(Constant.isMember);
        c.destroy();
    }

    @Test
    public void cancelRefusalAndServerFailureShowTheirMessages() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        // Errors -2 and -4 each give their own message, and success with an empty code ends in the
        // network message.
        answer(-2, null);
        waitFor(() -> toast().equals("登录取消"));
        answer(-4, null);
        waitFor(() -> toast().equals("微信授权被拒绝"));
        answer(0, "");
        waitFor(() -> toast().equals("网络开小差,请检查网络"));
        // Resetting toasts ensures the offline message comes from this last reply. It appears
        // without waiting, and nothing about the login is stored.
        ShadowToast.reset();
        offline();
        answer(0, "offline");
        assertEquals("网络开小差,请检查网络", toast());
        assertTrue(screen(s).contains("Hi,游客 | 快速登录 |"));
        assertEquals("", pref(Constant.QQTOKEN));
        c.destroy();
    }

    @Test
    public void cachedLoginShowsOnReopenAndLogoutClearsIt() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        login(c.get());
        c.destroy();
        // A reopened page restores the profile from stored data. Tapping the logout label returns
        // to guest, shows the login icon again (0 is View.VISIBLE) and empties all four keys, and
        // a second tap leaves the guest state as it is.
        c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        waitFor(() -> screen(s).contains("(普通用户)"));
        s.findViewById(R.id.activity_main_login_text).performClick();
        assertTrue(screen(s).contains("Hi,游客 | 快速登录 |"));
        assertEquals(0, s.findViewById(R.id.activity_main_exit).getVisibility());
        for (String k : new String[]{Constant.QQTOKEN, Constant.EXPIRESIN, Constant.OPENID, Constant.NETTOKEN}) {
            assertEquals("", pref(k));
        }
        s.findViewById(R.id.activity_main_login_text).performClick();
        assertTrue(screen(s).contains("Hi,游客 | 快速登录 |"));
        c.destroy();
    }

    @Test
    public void longPressOnAvatarCopiesUidOnlyWhenLoggedIn() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press is consumed even when logged out, but it copies nothing and shows no
        // toast.
        assertTrue(s.findViewById(R.id.activity_main_header).performLongClick());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(cb.hasPrimaryClip());
        login(s);
        // Once logged in, the UID shown on the page is the text that lands on the clipboard.
        assertTrue(s.findViewById(R.id.activity_main_header).performLongClick());
        assertEquals("复制成功", toast());
        assertTrue(screen(s).contains("UID:" + cb.getPrimaryClip().getItemAt(0).getText() + "\n"));
        c.destroy();
    }

    @Test
    public void accountCancellationClearsTheLoginOnReturn() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        login(s);
        s.findViewById(R.id.activity_setting_zx).performClick();
        ActivityController<YinSiActivity> y = Robolectric.buildActivity(YinSiActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        // Settings is stopped while the cancellation page runs. Confirming there finishes that
        // page, and restarting settings shows a guest with the server token cleared.
        c.pause().stop();
        y.get().findViewById(R.id.activity_yin_si_zx).performClick();
        assertTrue(y.get().isFinishing());
        y.pause().stop().destroy();
        c.restart().start().resume();
        assertTrue(screen(s).contains("Hi,游客 | 快速登录 |"));
        assertEquals("", pref(Constant.NETTOKEN));
        c.destroy();
    }
}
