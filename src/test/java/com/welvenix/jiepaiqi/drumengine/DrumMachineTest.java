/*
 * Tests the drum machine page of the home screen under Robolectric. open() builds HomeActivity,
 * switches to the drum tab and finds the GujiFragmentCopy; view() then reads its root view and its
 * private OboeDrumPlayer and waits until the player is prepared. Most tests click views and check
 * labels, list rows, popups and toasts against the player's state. Two tests drive OboeDrumPlayer
 * and the OboeDrumBridge native calls directly, and one decodes the asset of every rhythm. The
 * fields hold what the last open() set up, and closeHome() tears it down after each test.
 */
package com.welvenix.jiepaiqi.drumengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welvenix.jiepaiqi.AppTestBase;
import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.audio.PcmDecoder;
import com.welvenix.jiepaiqi.bean.GjBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.fragments.copy.GujiFragmentCopy;
import com.welvenix.jiepaiqi.manager.BaseApplication;
import com.welvenix.jiepaiqi.mvp.persenter.GujiFragmentPersenter;
import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.utils.Md5Utils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The drum machine page on the native engine (issue 5). */
public class DrumMachineTest extends AppTestBase {
    /**
     * Null until open() runs, so closeHome() skips teardown in tests that never build the home
     * screen, such as the asset and native engine tests.
     */
    private ActivityController<HomeActivity> home;
    private View root;
    /**
     * Read by reflection from the fragment's drumPlayer field, and read again by view() whenever
     * the fragment's view is rebuilt.
     */
    private OboeDrumPlayer player;
    private Fragment page;

    @After
    public void closeHome() throws Exception {
        if (home == null) return;
        // Pausing, stopping and destroying the activity is expected to close the player. Joining
        // its private audioThread for up to five seconds keeps that thread from running on into
        // the next test, and join returns at the timeout even if the thread is still alive.
        home.pause().stop().destroy();
        ((Thread) get(player, "audioThread")).join(5000);
    }

    /**
     * Reads a private field declared on the object's own runtime class; getDeclaredField does not
     * search superclasses, so an inherited field would throw NoSuchFieldException.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Clicking the drum tab adds the page. The loop keeps the last GujiFragmentCopy among the
     * fragments; if there is none, page stays null and view() throws a NullPointerException.
     */
    private void open() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.activity_home_gj).performClick();
        waitFor(() -> true);
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GujiFragmentCopy) {
                page = f;
            }
        }
        view();
    }

    /**
     * Both root and player belong to one view lifetime, so they are read again after any detach
     * and attach. Waiting on isPrepared makes each test start with a rhythm loaded.
     */
    private void view() throws Exception {
        root = page.getView();
        player = (OboeDrumPlayer) get(page, "drumPlayer");
        waitFor(player::isPrepared);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    private String label() {
        return ((TextView) root.findViewById(R.id.tv_home_text)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter with no view to recycle, so the row shows the adapter's
     * state at the moment of the call; tests call it again after each tap instead of keeping an
     * old row.
     */
    private View row(int list, int pos) {
        ListView l = root.findViewById(list);
        return l.getAdapter().getView(pos, null, l);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Passes the position as the item id as well.
     */
    private void tap(int list, int pos) {
        ((ListView) root.findViewById(list)).performItemClick(row(list, pos), pos, pos);
    }

    /**
     * The play button's selected state is the UI's playback flag, separate from the engine's own
     * isNativePlayingForTest.
     */
    private boolean on() {
        return root.findViewById(R.id.fragment_gj_play).isSelected();
    }

    @Test
    public void listsShowStylesAndRhythms() throws Exception {
        open();
        assertEquals(15, ((ListView) root.findViewById(R.id.fragment_gj_left)).getAdapter().getCount());
        View pop = row(R.id.fragment_gj_left, 0);
        assertEquals("Pop", text(pop, R.id.item_left_name));
        assertEquals("流行", text(pop, R.id.item_left_name_tip));
        assertTrue(pop.isSelected());
        View r = row(R.id.fragment_gj_right, 0);
        assertEquals("节奏1-BPM:90", text(r, R.id.item_right_name));
        assertTrue(r.isSelected());
        assertEquals(View.INVISIBLE, r.findViewById(R.id.item_right_vip).getVisibility());
        // Choosing World at position 10 moves the selection off Pop and refills the rhythm list,
        // whose first row now names that style's first rhythm.
        tap(R.id.fragment_gj_left, 10);
        assertEquals("World", text(row(R.id.fragment_gj_left, 10), R.id.item_left_name));
        assertTrue(row(R.id.fragment_gj_left, 10).isSelected());
        assertFalse(row(R.id.fragment_gj_left, 0).isSelected());
        assertEquals("Son Clave 2-3-BPM:106", text(row(R.id.fragment_gj_right, 0), R.id.item_right_name));
    }

    @Test
    public void rhythmNamesAndVipBadgeFollowTheAdapterRules() throws Exception {
        open();
        assertEquals(View.VISIBLE, row(R.id.fragment_gj_right, 3).findViewById(R.id.item_right_vip).getVisibility());
        tap(R.id.fragment_gj_left, 9);
        assertEquals("Blues 1-BPM:90", text(row(R.id.fragment_gj_right, 0), R.id.item_right_name));
        assertEquals(View.VISIBLE, row(R.id.fragment_gj_right, 0).findViewById(R.id.item_right_vip).getVisibility());
        tap(R.id.fragment_gj_left, 11);
        // Style 11 names its rhythms 节奏N like Pop, while styles 9 and 10 use named rhythms.
        assertEquals("节奏2-BPM:55", text(row(R.id.fragment_gj_right, 1), R.id.item_right_name));
        // Because row() rebuilds the view, the badge rule is read again after the membership flag
        // changes, so the same row now hides it.
        Constant.isMember = true;
        assertEquals(View.INVISIBLE, row(R.id.fragment_gj_right, 1).findViewById(R.id.item_right_vip).getVisibility());
    }

    @Test
    public void everyRhythmHasAPlayableAsset() throws Exception {
        AssetManager am = BaseApplication.getInstance().getAssets();
        List<GjBean> beans = new GujiFragmentPersenter(BaseApplication.getInstance(), null).getGjBean();
        for (int i = 0; i < beans.size(); i++) {
            String[] files = beans.get(i).getMusicName();
            for (int j = 0; j < files.length; j++) {
                // Each asset name is the MD5 of Constant.key_md followed by the file name, plus
                // .mp3.
                String p = Md5Utils.getMd5Code(Constant.key_md + files[j]) + ".mp3";
                // Only the very first file (i = 0, j = 0) sits at the asset root; every other
                // file, for example i = 0, j = 1, is read from music/<hash>.mp3.
                PcmDecoder.Sample s = PcmDecoder.decodeAsset(am, i + j == 0 ? p : "music/" + p);
                // A failure names the file; more than 1000 samples and a positive rate rule out an
                // empty or undecodable asset.
                assertTrue(files[j], s.pcm.length > 1000 && s.sampleRate > 0);
            }
        }
    }

    @Test
    public void playerReportsABadAssetAndHonoursPlayWhileLoading() throws Exception {
        OboeDrumPlayer p = new OboeDrumPlayer(BaseApplication.getInstance().getAssets());
        // A one-element array lets the anonymous listener hand the error back, since a captured
        // local variable must be effectively final.
        String[] err = new String[1];
        // A PNG is not audio, so decoding fails and the listener must report it; afterwards the
        // player is neither prepared nor playing.
        p.load("images/android-logo-mask.png", true, listener(err));
        waitFor(() -> err[0] != null);
        assertTrue(err[0], err[0].contains("解码失败"));
        assertFalse(p.isPrepared() || p.isNativePlayingForTest());
        // The name has no music/ prefix, like the first file in everyRhythmHasAPlayableAsset.
        // play() is called before loading finishes, and the player is still expected to start once
        // the load completes.
        p.load(Md5Utils.getMd5Code(Constant.key_md + "pop1-90.mp3") + ".mp3", false, listener(err));
        p.play();
        waitFor(() -> p.isNativePlayingForTest() && p.getRenderedFramesForTest() > 0);
        // This test never opens home, so closeHome() returns early; the join below waits for this
        // player's audio thread instead.
        p.close();
        ((Thread) get(p, "audioThread")).join(5000);
    }

    private static OboeDrumPlayer.Listener listener(String[] err) {
        return new OboeDrumPlayer.Listener() {
            public void onReady(boolean playing) {
            }

            public void onError(String message) {
                err[0] = message;
            }
        };
    }

    @Test
    public void nativeEngineRejectsBadInputAndKeepsTheLastError() {
        long h = OboeDrumBridge.nativeCreate();
        // Playing before any configure call is refused and leaves the 鼓机未初始化 error, which
        // nativeConsumeError hands out once and then clears.
        assertFalse(OboeDrumBridge.nativePlay(h, true));
        assertEquals("鼓机未初始化", OboeDrumBridge.nativeConsumeError(h));
        assertNull(OboeDrumBridge.nativeConsumeError(h));
        // The three-channel call fails, but its error is never read. The next failure replaces it,
        // so only the latest error, for a sample rate of 0, comes back.
        assertFalse(OboeDrumBridge.nativeConfigure(h, new short[4], 8000, 3));
        assertFalse(OboeDrumBridge.nativeConfigure(h, new short[4], 0, 1));
        assertEquals("采样率无效: 0", OboeDrumBridge.nativeConsumeError(h));
        // One short is less than one whole two-channel frame and counts as empty, while the three
        // shorts below hold a whole frame and are accepted.
        assertFalse(OboeDrumBridge.nativeConfigure(h, new short[1], 8000, 2));
        assertEquals("PCM 数据为空", OboeDrumBridge.nativeConsumeError(h));
        assertTrue(OboeDrumBridge.nativeConfigure(h, new short[]{1, 2, 3}, 8000, 2));
        OboeDrumBridge.nativeSetRate(h, 2.5f);
        assertTrue(OboeDrumBridge.nativePlay(h, false));
        assertTrue(OboeDrumBridge.nativeIsPlaying(h));
        // Waits until at least 800 frames have been rendered; pausing must then clear the playing
        // flag.
        waitFor(() -> OboeDrumBridge.nativeGetRenderedFrames(h) >= 800);
        OboeDrumBridge.nativePause(h);
        assertFalse(OboeDrumBridge.nativeIsPlaying(h));
        OboeDrumBridge.nativeDestroy(h);
    }

    @Test
    public void openingLoadsTheFirstRhythmAndPlayPauseResetDriveTheEngine() throws Exception {
        open();
        assertFalse(on());
        // Opening loads the first Pop rhythm and shows its 90 BPM as the label, but does not start
        // it: play is off and nothing has been rendered.
        assertEquals("90", label());
        assertEquals(0, player.getRenderedFramesForTest());
        click(R.id.fragment_gj_play);
        assertTrue(on());
        waitFor(() -> player.isNativePlayingForTest() && player.getRenderedFramesForTest() > 0);
        click(R.id.fragment_gj_play);
        assertFalse(on());
        waitFor(() -> !player.isNativePlayingForTest());
        // The frame count must stay the same over 100 ms while paused, which shows the engine has
        // stopped rendering and not only the button.
        long n = player.getRenderedFramesForTest();
        Thread.sleep(100);
        assertEquals(n, player.getRenderedFramesForTest());
        // Reset turns play back on, and the frame counter climbs past n again.
        click(R.id.img_home_reset);
        assertTrue(on());
        waitFor(() -> player.getRenderedFramesForTest() > n);
    }

    @Test
    public void aRebuiltViewLoadsAndPlaysAgain() throws Exception {
        open();
        FragmentManager fm = home.get().getSupportFragmentManager();
        // Detaching and attaching destroys and recreates the fragment's view, so view() must read
        // root and the player again before the click.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        view();
        click(R.id.fragment_gj_play);
        waitFor(() -> on() && player.isNativePlayingForTest());
    }

    @Test
    public void tappingARhythmLoadsAndPlaysIt() throws Exception {
        open();
        // A tap both selects the row and starts it, with no press of play.
        tap(R.id.fragment_gj_right, 2);
        assertTrue(row(R.id.fragment_gj_right, 2).isSelected());
        waitFor(() -> on() && player.isNativePlayingForTest());
    }

    @Test
    public void aMissingAssetShowsTheErrorAndPlayStaysOff() throws Exception {
        open();
        // offline() comes first, so rhythm 5 is not held back by the sign-in popup that rhythm 3
        // raises online.
        offline();
        ((GjBean) ((ListView) root.findViewById(R.id.fragment_gj_left)).getAdapter().getItem(0)).getMusicName()[5] = "gone-100.mp3";
        tap(R.id.fragment_gj_right, 5);
        // The label follows the file name: 100 comes from gone-100.mp3, just as 90 comes from the
        // first rhythm.
        assertEquals("100", label());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("鼓组文件缺失"));
        assertFalse(on());
        // With no drum set loaded, play only shows the loading toast and stays off.
        click(R.id.fragment_gj_play);
        assertEquals("鼓声正在加载，请稍后", ShadowToast.getTextOfLatestToast());
        assertFalse(on() || player.isNativePlayingForTest());
    }

    @Test
    public void tempoButtonsAndGridSetTheRate() throws Exception {
        open();
        click(R.id.img_home_text_add);
        assertEquals("91", label());
        // The rate is the chosen tempo over the rhythm's own 90 BPM, so 91 gives 91/90.
        assertEquals(91 / 90f, (float) get(player, "rate"), 1e-6);
        click(R.id.img_home_text_sub);
        click(R.id.img_home_text_sub);
        assertEquals("89", label());
        click(R.id.tv_home_text);
        PopupWindow pw = popup();
        GridView g = pw.getContentView().findViewById(R.id.grid_view);
        // The grid offers 101 tempos. Since 89 is at position 49 and 40 at position 0, it runs
        // from 40 to 140 in steps of one.
        assertEquals(101, g.getCount());
        assertTrue(g.getAdapter().getView(49, null, g).isSelected());
        g.performItemClick(null, 0, 0);
        assertFalse(pw.isShowing());
        assertEquals("40", label());
        assertEquals(40 / 90f, (float) get(player, "rate"), 1e-6);
        // At 40, the lowest grid value, subtract leaves the tempo unchanged.
        click(R.id.img_home_text_sub);
        assertEquals("40", label());
        offline();
        tap(R.id.fragment_gj_left, 3);
        tap(R.id.fragment_gj_right, 20);
        // Style 3, rhythm 20 runs at 280 BPM, above the grid's top. Pressing add brings the tempo
        // to 140, so the rate becomes 140/280 = 0.5.
        assertEquals("280", label());
        click(R.id.img_home_text_add);
        assertEquals("140", label());
        assertEquals(0.5f, (float) get(player, "rate"), 1e-6);
    }

    @Test
    public void offlineEveryRhythmPlays() throws Exception {
        open();
        offline();
        tap(R.id.fragment_gj_left, 1);
        tap(R.id.fragment_gj_right, 4);
        // Offline, a rhythm past the third of a non-Pop style loads at its 124 BPM and plays with
        // no popup.
        assertEquals("124", label());
        waitFor(() -> on() && player.isNativePlayingForTest());
        assertNull(popup());
    }

    @Test
    public void onlineWithoutLoginOnlyTheFirstThreePopRhythmsPlay() throws Exception {
        open();
        // Online and not signed in, Pop's rhythm 3 is held back: the sign-in popup shows without a
        // price and play stays off.
        tap(R.id.fragment_gj_right, 3);
        PopupWindow pw = popup();
        assertTrue(pw.isShowing());
        View v = pw.getContentView();
        assertEquals(home.get().getString(R.string.login_tip), text(v, R.id.pop_content));
        assertEquals(View.GONE, v.findViewById(R.id.pop_price).getVisibility());
        assertFalse(on());
        v.findViewById(R.id.pop_confirm).performClick();
        assertFalse(pw.isShowing());
        assertEquals(SettingActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInNonMemberSeesTheMembershipPopup() throws Exception {
        Context c = BaseApplication.getInstance();
        // The saved QQ token, expiry, openid and WeChat user JSON make the app start out signed
        // in. The wait below lasts until its server login has stored a NETTOKEN.
        SharedPreferencesUtils.saveStringData(c, Constant.QQTOKEN, "t");
        SharedPreferencesUtils.saveStringData(c, Constant.EXPIRESIN, "7200");
        SharedPreferencesUtils.saveStringData(c, Constant.OPENID, "o1");
        SharedPreferencesUtils.saveStringData(c, Constant.WXUSERJSON, "{\"nickname\":\"n\",\"openid\":\"o1\",\"headimgurl\":\"" + Constant.SERVER + "/avatar.png\"}");
        open();
        waitFor(() -> !SharedPreferencesUtils.getStringData(c, Constant.NETTOKEN, "").isEmpty());
        tap(R.id.fragment_gj_left, 1);
        // Signed in but not a member, the user still sees the VIP badge on style 1's first rhythm,
        // and tapping it opens the membership popup with a yearly price instead of the sign-in
        // one.
        assertEquals(View.VISIBLE, row(R.id.fragment_gj_right, 0).findViewById(R.id.item_right_vip).getVisibility());
        tap(R.id.fragment_gj_right, 0);
        PopupWindow pw = popup();
        View v = pw.getContentView();
        assertEquals(home.get().getString(R.string.open_vip_tip), text(v, R.id.pop_content));
        assertEquals("¥10/年", text(v, R.id.pop_price_number));
        v.findViewById(R.id.pop_cancle).performClick();
        // Cancel closes the popup without starting playback.
        assertFalse(pw.isShowing() || on());
    }

    @Test
    public void settingsIconOpensSettings() throws Exception {
        open();
        click(R.id.img_home_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
