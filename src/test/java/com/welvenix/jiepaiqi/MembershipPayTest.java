/*
 * Drives the membership purchase on the drum page. Tapping a locked rhythm shows a popup that asks
 * for login when logged out and offers a paid membership when logged in. Confirming asks the test
 * server for an order and passes it to the WeChat SDK. WeChat's answers are replayed through
 * WXPayEntryActivity, and the outcome is checked through toasts, Constant.isMember and the
 * rhythms' vip badges.
 */
package com.welvenix.jiepaiqi;

import static com.welvenix.jiepaiqi.SettingsLoginTest.app;
import static com.welvenix.jiepaiqi.SettingsLoginTest.login;
import static com.welvenix.jiepaiqi.SettingsLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.fragments.copy.GujiFragmentCopy;
import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;
import com.welvenix.jiepaiqi.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.WeChatStandIn;

public class MembershipPayTest extends AppTestBase {
    /**
     * close() tears it down after each test if one was built.
     */
    ActivityController<HomeActivity> h;
    GujiFragmentCopy f;

    @After
    public void close() {
        // Pause, stop and destroy in lifecycle order, so the activity ends fully before the next
        // test.
        if (h != null) h.pause().stop().destroy();
    }

    /** The drum page; with login, Settings logs in first and the page picks it up on resume. */
    void drum(boolean loggedIn) {
        if (loggedIn) {
            ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
            login(c.get());
            c.pause().stop().destroy();
        }
        h = Robolectric.buildActivity(HomeActivity.class).setup();
        h.get().findViewById(R.id.activity_home_gj).performClick();
        // A condition that is already true runs the main looper once, letting the page switch
        // settle.
        waitFor(() -> true);
        for (Object o : h.get().getSupportFragmentManager().getFragments()) {
            if (o instanceof GujiFragmentCopy) f = (GujiFragmentCopy) o;
        }
        // The membership offer can arrive later than the login, so each try opens and dismisses
        // rhythm 3's popup until the price view shows.
        if (loggedIn) waitFor(() -> {
            PopupWindow p = tap(3);
            p.dismiss();
            return member(p);
        });
    }

    /** Taps rhythm i of the list; the popup it shows, or null. */
    PopupWindow tap(int i) {
        ListView lv = f.getView().findViewById(R.id.fragment_gj_right);
        PopupWindow old = popup();
        lv.performItemClick(lv.getChildAt(i), i, i);
        PopupWindow p = popup();
        // Returns null when the tap opened nothing, shown by an unchanged latest popup or one that
        // is no longer showing.
        return p == old || !p.isShowing() ? null : p;
    }

    static boolean member(PopupWindow p) {
        // A visible price view marks the membership offer rather than the login prompt.
        return p.getContentView().findViewById(R.id.pop_price).getVisibility() == View.VISIBLE;
    }

    static String text(PopupWindow p, int id) {
        return ((TextView) p.getContentView().findViewById(id)).getText().toString();
    }

    boolean locked(int i) {
        ListView lv = f.getView().findViewById(R.id.fragment_gj_right);
        // Builds a fresh row from the adapter, so the badge reflects current data even for a row
        // off screen.
        return lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_right_vip).getVisibility() == View.VISIBLE;
    }

    void answerPay(int err) {
        // The next started activity must be WXPayEntryActivity, and it finishes as soon as it is
        // created.
        WeChatStandIn.answerPay(app(), err, null);
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).create().get().isFinishing());
    }

    /** Confirms the membership popup: the backend makes an order, PayUtils sends the PayReq. */
    String order() {
        // Keeping the previous order lets the check below prove that a new order was made.
        String before = server.lastOrder();
        PopupWindow p = tap(3);
        p.getContentView().findViewById(R.id.pop_confirm).performClick();
        assertFalse(p.isShowing());
        // Waiting for the SDK's "sendReq failed" log line shows that PayUtils got as far as
        // sendReq.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNotEquals(before, server.lastOrder());
        return server.lastOrder();
    }

    @Test
    public void loginFromTheDrumPageThenMembershipPopupShowsPriceAndCancelCloses() {
        drum(false);
        PopupWindow p = tap(3);
        assertEquals(app().getString(R.string.login_tip), text(p, R.id.pop_content));
        p.getContentView().findViewById(R.id.pop_confirm).performClick();
        // The intent that the confirm button started, built into a real SettingActivity next.
        Intent i = shadowOf(h.get()).getNextStartedActivity();
        h.pause().stop();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, i).setup();
        login(c.get());
        c.get().findViewById(R.id.activity_setting_back).performClick();
        c.pause().stop().destroy();
        // Restart, start, resume brings the home screen back as returning from settings would.
        h.restart().start().resume();
        waitFor(() -> {
            PopupWindow q = tap(3);
            if (!member(q)) q.dismiss();
            return member(q);
        });
        p = popup();
        assertEquals("¥10/年", text(p, R.id.pop_price_number));
        assertEquals(app().getString(R.string.open_vip_tip), text(p, R.id.pop_content));
        p.getContentView().findViewById(R.id.pop_cancle).performClick();
        assertFalse(p.isShowing());
        assertTrue(locked(3));
    }

    @Test
    public void confirmWithoutBackendTokenAsksForLogin() {
        drum(true);
        SharedPreferencesUtils.saveStringData(app(), Constant.NETTOKEN, "");
        tap(3).getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("请先微信登录", toast());
    }

    @Test
    public void confirmAsksBackendForOrderAndSendsPayReq() {
        drum(true);
        order();
    }

    @Test
    public void paidAnswerFromWeChatIsCheckedWithBillingWhichSaysUnpaid() {
        drum(true);
        order();
        // errCode 0 reports a completed payment on WeChat's side, but the server still has the
        // order unpaid.
        answerPay(0);
        waitFor(() -> toast().equals("支付失败"));
        assertFalse(Constant.isMember);
        assertTrue(locked(3));
        assertTrue(member(tap(3)));
    }

    @Test
    public void payCancelAndParameterErrorShowTheirMessages() {
        drum(false);
        // -2 and -1 are the SDK's user-cancel and general-error codes; each gives its own toast.
        answerPay(-2);
        waitFor(() -> toast().equals("支付取消"));
        answerPay(-1);
        waitFor(() -> toast().equals("支付参数有误"));
    }

    @Test
    public void orderSetPaidByTheTestUnlocksAndReloadsTheLogin() {
        drum(true);
        // The order is marked paid before WeChat's answer, so the state check finds it paid.
        server.setPaidForTest(order());
        answerPay(0);
        waitFor(() -> toast().equals("支付成功"));
        waitFor(() -> Constant.isMember);
        assertFalse(locked(3));
        assertNull(tap(3));
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        // A fresh settings screen shows "(会员用户)" once the reloaded login arrives.
        waitFor(() -> screen(c.get()).contains("(会员用户)"));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.activity_main_vip).getVisibility());
        c.destroy();
    }

    @Test
    public void freeRhythmsOfflineAndStaleTokenBranches() {
        drum(false);
        assertFalse(locked(2));
        assertNull(tap(2));
        // Offline, rhythm 3 keeps its badge but tapping it opens nothing.
        offline();
        assertTrue(locked(3));
        assertNull(tap(3));
        SharedPreferencesUtils.saveStringData(app(), Constant.NETTOKEN, "stale");
        // Called directly because no popup opens while offline; the non-empty token gets past the
        // login check.
        f.payWeiXin();
        waitFor(() -> toast().equals("网络开小差,请检查网络"));
    }
}
