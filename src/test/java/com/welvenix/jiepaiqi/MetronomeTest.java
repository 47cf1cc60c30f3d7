/*
 * Exercises the metronome page of HomeActivity through clicks, touch events and key events, and
 * checks both the views and what the playback service does. Robolectric only records started
 * services, so serve() takes each start intent the page sends and delivers it to a single
 * MetronomePlaybackService controller. Tests then inspect that service through its private
 * SoundPool. Every activity built by open() is kept in a list, so end() can close it, stop any
 * running service and clear AudioUtil's static instance. Beat timing is checked by idling for
 * exact milliseconds and reading which dot the CircleView has selected.
 */
package com.welvenix.jiepaiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.welvenix.jiepaiqi.bean.ModelBean;
import com.welvenix.jiepaiqi.bean.MusicBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.customview.CircleView;
import com.welvenix.jiepaiqi.customview.wheelview.WheelView;
import com.welvenix.jiepaiqi.metronome.MetronomePlaybackService;
import com.welvenix.jiepaiqi.mvp.persenter.MainActivityPersenter;
import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.utils.AudioUtil;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The metronome page as a user drives it, with the service run as Android would. */
public class MetronomeTest extends AppTestBase {
    private ActivityController<HomeActivity> ac;
    private HomeActivity home;
    private ServiceController<MetronomePlaybackService> svc;
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    @After
    public void end() throws Exception {
        // A test that already destroyed the service leaves nothing to stop, hence the isRunning
        // check.
        if (MetronomePlaybackService.isRunning()) svc.destroy();
        for (ActivityController<HomeActivity> c : opened) c.pause().stop().destroy();
        // The singleton is cleared through reflection because a static field would otherwise carry
        // the previous test's object into the next test.
        Field f = AudioUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void open() {
        ac = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(ac);
        home = ac.get();
        waitFor(() -> true);
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    private CircleView dots() {
        return (CircleView) v(R.id.activity_main_dian);
    }

    /** Plays the host's part for the intent the page sent to the service. */
    private Intent serve() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built once and reused while it keeps running. A fresh one is created only
        // after the previous one stopped. Every intent then reaches onStartCommand with start id
        // 1.
        if (svc == null || !MetronomePlaybackService.isRunning()) {
            svc = Robolectric.buildService(MetronomePlaybackService.class, i).create();
        }
        svc.get().onStartCommand(i, 0, 1);
        return i;
    }

    private SoundPool pool() throws Exception {
        // Reads the service's private pool field so the SoundPool shadow can report which sound
        // resources were played.
        Field f = MetronomePlaybackService.class.getDeclaredField("pool");
        f.setAccessible(true);
        return (SoundPool) f.get(svc.get());
    }

    @Test
    public void playBeatsWithStrongFirstBeatThenStops() throws Exception {
        open();
        v(R.id.activity_main_play).performClick();
        assertTrue(v(R.id.activity_main_play).isSelected());
        serve();
        long t = SystemClock.uptimeMillis();
        MusicBean m = MainActivityPersenter.sounds().get(0);
        // The first beat of the bar plays only the strong sound of the first entry in the sound
        // list.
        idle(0);
        assertEquals(0, dots().getSelectedBeat());
        assertTrue(shadowOf(pool()).wasResourcePlayed(m.getStrongRes()));
        assertFalse(shadowOf(pool()).wasResourcePlayed(m.getWeakRes()));
        // At the default 120 bpm, beat 1 is due 500 ms after t. At t + 499 dot 0 is still
        // selected, and one more millisecond moves the selection to dot 1 and plays the weak
        // sound.
        idle(t + 499 - SystemClock.uptimeMillis());
        assertEquals(0, dots().getSelectedBeat());
        idle(1);
        assertEquals(1, dots().getSelectedBeat());
        assertTrue(shadowOf(pool()).wasResourcePlayed(m.getWeakRes()));
        // The playing flag is kept in preferences while the service runs and is cleared once the
        // service is destroyed.
        assertTrue(SharedPreferencesUtils.getBooleanData(home, Constant.METRONOME_PLAYING, false));

        // Stopping resets the dots to -1 and asks for the service to be stopped. svc.destroy()
        // then does what the system would do.
        v(R.id.activity_main_play).performClick();
        assertFalse(v(R.id.activity_main_play).isSelected());
        assertEquals(-1, dots().getSelectedBeat());
        assertEquals(MetronomePlaybackService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        svc.destroy();
        assertFalse(SharedPreferencesUtils.getBooleanData(home, Constant.METRONOME_PLAYING, true));

        // Leaving the page and coming back shows the button as the service is.
        v(R.id.activity_main_play).performClick();
        serve();
        // Switching to the drum tab and back must show the button in the service's state. After
        // the service ends, a pause and resume alone brings the button up to date.
        v(R.id.activity_home_gj).performClick();
        v(R.id.activity_home_jpq).performClick();
        waitFor(() -> true);
        assertTrue(v(R.id.activity_main_play).isSelected());
        svc.destroy();
        ac.pause().resume();
        assertFalse(v(R.id.activity_main_play).isSelected());
    }

    @Test
    public void timeSignatureSetsBeatsAndRedrawsDots() {
        open();
        GridView g = (GridView) v(R.id.activity_main_jiepai);
        // Item 2 of the time signature grid is a four-beat bar and is selected by default, so four
        // circles are drawn.
        ModelBean d = (ModelBean) g.getAdapter().getItem(2);
        assertTrue(d.isSelected() && d.getCount() == 4);
        assertEquals(4, circles());
        v(R.id.activity_main_play).performClick();
        serve();
        idle(500);
        // Picking item 1 while playing switches to three beats: three circles are drawn, and a new
        // start intent carrying beats = 3 restarts the bar at beat 0. At 120 bpm the beats then
        // fall at 0, 500 and 1000 ms, and at 1500 the bar wraps, so dot 0 is selected again.
        g.performItemClick(null, 1, 1);
        assertTrue(((ModelBean) g.getAdapter().getItem(1)).isSelected());
        assertFalse(((ModelBean) g.getAdapter().getItem(2)).isSelected());
        assertEquals(3, circles());
        assertEquals(3, serve().getIntExtra("beats", 0));
        idle(0);
        assertEquals(0, dots().getSelectedBeat());
        idle(1500);
        assertEquals(0, dots().getSelectedBeat());
    }

    private int circles() {
        // Draws the dots onto a fresh canvas and counts the circles its legacy shadow recorded,
        // which equals the number of beats shown.
        Canvas c = new Canvas();
        dots().draw(c);
        return ((ShadowLegacyCanvas) Shadow.extract(c)).getCirclePaintHistoryCount();
    }

    private void drag(View w, int dy) {
        // Sends a vertical swipe at x = 100 starting from y = 300: down, then half of dy, then the
        // full dy, then up, so a positive dy moves the finger upward. Event times step 10 s apart
        // and the last two share a time, which makes the gesture slow.
        long t = SystemClock.uptimeMillis();
        float[][] e = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 300 - dy / 2f}, {MotionEvent.ACTION_MOVE, 300 - dy}, {MotionEvent.ACTION_UP, 300 - dy}};
        for (int k = 0; k < e.length; k++) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.min(k, 2) * 10000, (int) e[k][0], 100, e[k][1], 0));
        }
    }

    @Test
    public void tempoPopupConfirmAndCancel() {
        open();
        TextView label = (TextView) v(R.id.activity_main_andate);
        assertEquals(" ♪ = 120", label.getText().toString());
        v(R.id.activity_main_play).performClick();
        serve();
        v(R.id.activity_main_sudu).performClick();
        PopupWindow p = popup();
        assertTrue(p.isShowing());
        WheelView w = p.getContentView().findViewById(R.id.pop_window_wheel);
        assertEquals("120", w.getSelectedItem());
        // Dragging 400 px up moves the wheel from 120 to 130.
        drag(w, 400);
        assertEquals("130", w.getSelectedItem());
        // Confirming updates the label, stores the tempo and sends the service a start intent
        // carrying the new bpm.
        p.getContentView().findViewById(R.id.pop_window_confirm).performClick();
        assertFalse(p.isShowing());
        assertEquals(" ♪ = 130", label.getText().toString());
        assertEquals(130, SharedPreferencesUtils.getIntData(home, Constant.SUDU, 0));
        assertEquals(130, serve().getIntExtra("bpm", 0));
        long t = SystemClock.uptimeMillis();
        // At 130 bpm one period is 60000 / 130 = 461.5 ms, so dot 1 is selected at 462 ms and not
        // at 461.
        idle(461);
        assertEquals(0, dots().getSelectedBeat());
        idle(1);
        assertEquals(1, dots().getSelectedBeat());

        // The speed icon opens the same popup. A cancelled drag changes neither the label, the
        // stored value nor the service.
        v(R.id.activity_main_speed).performClick();
        assertTrue(p.isShowing());
        drag(w, -800);
        p.getContentView().findViewById(R.id.pop_window_cancle).performClick();
        assertFalse(p.isShowing());
        assertEquals(" ♪ = 130", label.getText().toString());
        assertEquals(130, SharedPreferencesUtils.getIntData(home, Constant.SUDU, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A newly opened page reads the stored 130 for both the label and the wheel's initial
        // item.
        open();
        assertEquals(" ♪ = 130", ((TextView) v(R.id.activity_main_andate)).getText().toString());
        v(R.id.activity_main_speed).performClick();
        assertEquals("130", ((WheelView) popup().getContentView().findViewById(R.id.pop_window_wheel)).getSelectedItem());
    }

    @Test
    public void soundPopupPlaysSwitchesUnmarksAndStores() throws Exception {
        open();
        v(R.id.activity_main_music_icon).performClick();
        PopupWindow p = popup();
        assertTrue(p.isShowing());
        ListView l = p.getContentView().findViewById(R.id.pop_music_list);
        // The list shows all 14 entries of MainActivityPersenter.sounds(), starting with classic.
        // Indexes in the list match indexes in that list of sounds.
        List<MusicBean> all = MainActivityPersenter.sounds();
        assertEquals(14, l.getAdapter().getCount());
        assertEquals("classic", ((MusicBean) l.getAdapter().getItem(0)).getName());
        // Tapping a row while stopped starts playback with that row's index as the sound extra,
        // and its strong sound plays on beat 0.
        l.performItemClick(null, 3, 3);
        assertTrue(v(R.id.activity_main_play).isSelected());
        assertEquals(3, serve().getIntExtra("sound", 0));
        idle(0);
        assertTrue(shadowOf(pool()).wasResourcePlayed(all.get(3).getStrongRes()));
        // Tapping another row switches the sound: entry 5's weak sound plays on beat 1 at 500 ms,
        // and that row's play icon is marked.
        l.performItemClick(null, 5, 5);
        assertEquals(5, serve().getIntExtra("sound", 0));
        idle(500);
        assertTrue(shadowOf(pool()).wasResourcePlayed(all.get(5).getWeakRes()));
        View row = l.getAdapter().getView(5, null, l);
        assertTrue(row.findViewById(R.id.item_music_play).isSelected());
        // A second tap on the playing row clears its mark without sending any start intent.
        l.performItemClick(null, 5, 5);
        assertFalse(((MusicBean) l.getAdapter().getItem(5)).isPlay());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Only confirm stores the choice. A newly opened page then sends the stored choice when
        // play is tapped.
        p.getContentView().findViewById(R.id.pop_music_confirm).performClick();
        assertFalse(p.isShowing());
        assertEquals(5, SharedPreferencesUtils.getIntData(home, Constant.YINXIAO, 0));
        svc.destroy();

        open();
        v(R.id.activity_main_play).performClick();
        assertEquals(5, serve().getIntExtra("sound", 0));
    }

    @Test
    public void volumeSeekbarAndMute() {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // pv repeats the page's mapping from stream volume to percent: 7 * 100 / 15 = 46.
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), pv = 7 * 100 / max;
        assertEquals(15, max);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        open();
        // 7 of 15 shows as 46 %, which would map back to 6: opening the page leaves the volume.
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        SeekBar s = (SeekBar) v(R.id.activity_main_seekbar_volume);
        assertEquals(pv, s.getProgress());
        assertEquals(pv + " % ", ((TextView) v(R.id.activity_main_volume)).getText().toString());
        // Setting the key step to 80 - 46 = 34 makes one right-key press move the bar to 80. That
        // maps back to 80 * 15 / 100 = 12 on the stream.
        s.setKeyProgressIncrement(80 - pv);
        s.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("80 % ", ((TextView) v(R.id.activity_main_volume)).getText().toString());
        assertEquals(80 * max / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        ImageView m = (ImageView) v(R.id.activity_main_mute);
        assertEquals(R.mipmap.gray_checkbox_talk, shadowOf(m.getDrawable()).getCreatedFromResId());
        // Each tap on the mute icon flips the stream's mute state and swaps the icon's image.
        m.performClick();
        assertTrue(am.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.gray_checkbox_mute, shadowOf(m.getDrawable()).getCreatedFromResId());
        m.performClick();
        assertFalse(am.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.gray_checkbox_talk, shadowOf(m.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsIconOpensSettings() {
        open();
        v(R.id.activity_main_more_app).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPagesAndLeavingDrumPagePausesIt() {
        open();
        ViewPager vp = (ViewPager) v(R.id.activity_home_view_pager);
        // The drum tab moves the pager to page 1 and swaps which tab is selected.
        v(R.id.activity_home_gj).performClick();
        waitFor(() -> true);
        assertEquals(1, vp.getCurrentItem());
        assertTrue(v(R.id.activity_home_gj).isSelected() && !v(R.id.activity_home_jpq).isSelected());
        View b = v(R.id.fragment_gj_play);
        // The drum play button is clicked again on each poll until it shows selected.
        waitFor(() -> {
            if (!b.isSelected()) b.performClick();
            return b.isSelected();
        });
        // Returning to the metronome tab must leave the drum button deselected.
        v(R.id.activity_home_jpq).performClick();
        waitFor(() -> true);
        assertEquals(0, vp.getCurrentItem());
        assertTrue(v(R.id.activity_home_jpq).isSelected() && !v(R.id.activity_home_gj).isSelected());
        assertFalse(b.isSelected());
    }

    @Test
    public void rawSoundsAreToneshighStrongLowWeak() throws Exception {
        for (MusicBean m : MainActivityPersenter.sounds()) {
            // The strong sound of each entry must show more than 50 sign changes. Unless strong
            // and weak share one resource, it must also show more than w * 3 / 2 of them in
            // integer math, for example more than 30 when the weak sound has 20.
            int s = crossings(m.getStrongRes()), w = crossings(m.getWeakRes());
            assertTrue(m.getName(), s > 50 && (m.getWeakRes() == m.getStrongRes() || s > w * 3 / 2));
        }
    }

    private static int crossings(int res) throws Exception {
        // Reads the whole raw resource. From offset 46 it steps two bytes at a time and counts how
        // often the sign of byte i + 1 differs from the sign of byte i - 1.
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(res);
        byte[] b = in.readAllBytes();
        in.close();
        int n = 0;
        for (int i = 46; i + 1 < b.length; i += 2) {
            if ((b[i + 1] < 0) != (b[i - 1] < 0)) n++;
        }
        return n;
    }
}
