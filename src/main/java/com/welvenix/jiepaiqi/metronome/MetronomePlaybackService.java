/*
 * start and update send the same intent. onStartCommand reloads samples only when the sound index
 * changes, passes any changed tempo or beat count to the engine, and starts it. The engine's
 * onBeat callback picks the sample and sends the broadcast. The static instance and the
 * METRONOME_PLAYING preference both show whether the service exists, from onCreate to onDestroy.
 */
package com.welvenix.jiepaiqi.metronome;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.IBinder;

import com.welvenix.jiepaiqi.bean.MusicBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.mvp.persenter.MainActivityPersenter;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;

/**
 * Plays the metronome: MetronomeEngine ticks, each beat plays the sound's strong sample on beat 0
 * and its weak one otherwise, and is broadcast to this app as BEAT with "beat_index".
 */
public class MetronomePlaybackService extends Service implements MetronomeEngine.Listener {

    /**
     * Set in onCreate and cleared in onDestroy; isRunning only checks whether it is set in this
     * process.
     */
    private static MetronomePlaybackService instance;

    /**
     * Made with 0 tempo and 0 beats. The first onStartCommand sets both, because bpm and beats
     * start at 0 and the intent defaults are 120 and 4.
     */
    private final MetronomeEngine engine = new MetronomeEngine(0, 0, this);
    private SoundPool pool;
    /**
     * sound starts at -1, so the first command always loads samples.
     */
    private int bpm, beats, sound = -1, strongId, weakId;

    public static void start(Context ctx, int bpm, int beatsPerBar, int sound) {
        ctx.startService(new Intent(ctx, MetronomePlaybackService.class)
                .putExtra("bpm", bpm).putExtra("beats", beatsPerBar).putExtra("sound", sound));
    }

    /** Same intent as start: a running service takes the new values at once. */
    public static void update(Context ctx, int bpm, int beatsPerBar, int sound) {
        start(ctx, bpm, beatsPerBar, sound);
    }

    public static void stop(Context ctx) {
        ctx.stopService(new Intent(ctx, MetronomePlaybackService.class));
    }

    public static boolean isRunning() {
        return instance != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // At most two samples sound at once.
        pool = new SoundPool.Builder().setMaxStreams(2).build();
        SharedPreferencesUtils.saveBooleanData(this, Constant.METRONOME_PLAYING, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int s = intent.getIntExtra("sound", 0);
        if (s != sound) {
            sound = s;
            pool.unload(strongId);
            pool.unload(weakId);
            // The index points into sounds(), which is sorted by name; an index out of range
            // throws here.
            MusicBean music = MainActivityPersenter.sounds().get(s);
            // SoundPool loads asynchronously, and a beat that comes before loading finishes plays
            // nothing.
            strongId = pool.load(this, music.getStrongRes(), 1);
            weakId = pool.load(this, music.getWeakRes(), 1);
        }
        int b = intent.getIntExtra("bpm", 120), n = intent.getIntExtra("beats", 4);
        // The setters restart the bar only while running; start() does nothing when running.
        if (b != bpm) {
            engine.setTempo(bpm = b);
        }
        if (n != beats) {
            engine.setBeatsPerBar(beats = n);
        }
        engine.start();
        // The system does not recreate the service after killing the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onBeat(int beatIndex) {
        // Beat 0 is the first beat of the bar and gets the strong sample; the final argument is
        // playback rate 1, normal speed.
        pool.play(beatIndex == 0 ? strongId : weakId, 1, 1, 1, 0, 1);
        sendBroadcast(new Intent("com.welvenix.jiepaiqi.metronome.BEAT")
                .putExtra("beat_index", beatIndex).setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        // The engine stops first, so no beat plays after the pool is released.
        engine.stop();
        pool.release();
        instance = null;
        SharedPreferencesUtils.saveBooleanData(this, Constant.METRONOME_PLAYING, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding: the service is driven only by start intents.
        return null;
    }
}
