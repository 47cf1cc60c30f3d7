/*
 * Drives a metronome on the main thread by posting one runnable at absolute uptime targets and
 * reporting each beat's position in the bar to a listener. start seeds the timeline at the current
 * uptime; each dispatch notifies the listener, advances the index modulo beats per bar and
 * reschedules itself. Changing tempo or bar length while running clears the pending post and
 * restarts from beat zero.
 */
package com.welvenix.jiepaiqi.metronome;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class MetronomeEngine {
    public interface Listener {
        void onBeat(int beatIndex);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final Runnable beatRunnable = this::dispatchBeat;

    private int tempoBpm;
    private int beatsPerBar;
    private boolean running;
    private int beatIndex;
    /**
     * Kept as a double so fractional beat lengths such as about 857.14 ms at 70 bpm do not
     * accumulate rounding drift.
     */
    private double nextBeatAtMillis;

    public MetronomeEngine(int tempoBpm, int beatsPerBar, Listener listener) {
        this.tempoBpm = tempoBpm;
        this.beatsPerBar = beatsPerBar;
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        beatIndex = 0;
        nextBeatAtMillis = SystemClock.uptimeMillis();
        scheduleNext();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(beatRunnable);
    }

    public void setTempo(int tempoBpm) {
        this.tempoBpm = tempoBpm;
        restartTimeline();
    }

    public void setBeatsPerBar(int beatsPerBar) {
        this.beatsPerBar = beatsPerBar;
        restartTimeline();
    }

    private void restartTimeline() {
        if (!running) {
            return;
        }
        // Removing the pending post first keeps two self-rescheduling chains from running at once.
        handler.removeCallbacks(beatRunnable);
        beatIndex = 0;
        nextBeatAtMillis = SystemClock.uptimeMillis();
        scheduleNext();
    }

    private void dispatchBeat() {
        // Returning here ends the rescheduling chain and also keeps the division below from using
        // a zero tempo.
        if (!running || beatsPerBar < 1 || tempoBpm < 1) {
            return;
        }

        double beatDurationMillis = 60000.0d / tempoBpm;
        double nowMillis = SystemClock.uptimeMillis();

        // Skip beats that were missed while the thread was late, keeping the position in the bar.
        if (nowMillis > nextBeatAtMillis + beatDurationMillis) {
            // At 500 ms per beat, a target of 1000 and now 2300 give 2 missed beats, so the index
            // moves ahead by two, this beat fires at once, and the next is aimed at 2500.
            int missedBeats = (int) ((nowMillis - nextBeatAtMillis) / beatDurationMillis);
            beatIndex = (beatIndex + missedBeats) % beatsPerBar;
            nextBeatAtMillis += missedBeats * beatDurationMillis;
        }

        listener.onBeat(beatIndex);
        beatIndex = (beatIndex + 1) % beatsPerBar;
        nextBeatAtMillis += beatDurationMillis;
        scheduleNext();
    }

    private void scheduleNext() {
        if (!running) {
            return;
        }
        // Rounding gives postAtTime a whole millisecond, while the stored target keeps its
        // fraction.
        long nextBeatTimeMillis = Math.round(nextBeatAtMillis);
        long postAtUptimeMillis = Math.max(SystemClock.uptimeMillis(), nextBeatTimeMillis);
        handler.postAtTime(beatRunnable, postAtUptimeMillis);
    }

    public boolean isRunning() {
        return running;
    }
}
