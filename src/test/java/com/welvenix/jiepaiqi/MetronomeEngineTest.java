/*
 * Drives MetronomeEngine directly and checks the beats it reports against the clock. Each beat
 * callback appends "index@ms" to a shared log, where ms is counted from t0, the uptime when the
 * engine was built. take() returns and clears that log, so each assertion sees only the beats
 * since the previous take(). Time moves either through idle, which lets due beats fire, or through
 * ShadowSystemClock.advanceBy, which jumps the clock without firing them and so makes beats late.
 */
package com.welvenix.jiepaiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.welvenix.jiepaiqi.metronome.MetronomeEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The engine's rules: beat timing, missed beats, changes while running. */
public class MetronomeEngineTest extends AppTestBase {
    private final StringBuilder log = new StringBuilder();
    private long t0;

    private MetronomeEngine engine(int bpm, int beats) {
        t0 = SystemClock.uptimeMillis();
        return new MetronomeEngine(bpm, beats, i -> log.append(i).append('@').append(SystemClock.uptimeMillis() - t0).append(' '));
    }

    private String take() {
        String s = log.toString().trim();
        log.setLength(0);
        return s;
    }

    @Test
    public void beatsEvery60000OverTempoWithoutDriftAndWrapsTheBar() {
        // At 130 bpm beats fall at round(k * 60000 / 130): 0, 462, 923 and so on up to 3692 for k
        // = 8, so 3700 ms of idling yields nine beats. Expected times come from k times the period
        // rather than from summed steps, which is what shows no drift. The second start() must not
        // reset the count.
        MetronomeEngine e = engine(130, 3);
        e.start();
        idle(2000);
        e.start();
        idle(1700);
        StringBuilder want = new StringBuilder();
        for (int k = 0; k < 9; k++) {
            want.append(k % 3).append('@').append(Math.round(k * 60000.0 / 130)).append(' ');
        }
        assertEquals(want.toString().trim(), take());
        // After stop(), no beat may appear even after 2 s more.
        e.stop();
        idle(2000);
        assertEquals("", take());
        assertFalse(e.isRunning());
    }

    @Test
    public void lateBeatsPlayLateAndWholeMissedBeatsAreSkippedInTheBar() {
        MetronomeEngine e = engine(120, 4);
        e.start();
        idle(0);
        // The 1300 ms jump skips beat 1 (due at 500) and beat 2 (due at 1000) without playing
        // them. Only the latest due beat then plays, late at 1300, and it keeps its bar index 2.
        // Beat 3 is back on the grid at 1500. The 800 ms jump to 2300 repeats this with beat 0,
        // which was due at 2000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1300));
        idle(200);
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));
        idle(200);
        assertEquals("0@0 2@1300 3@1500 0@2300 1@2500", take());
        e.stop();
    }

    @Test
    public void tempoAndBarChangesRestartAtBeatZeroAndZeroTempoParks() {
        MetronomeEngine e = engine(120, 4);
        // A tempo set before start() is only stored; nothing beats until start() at 1000.
        e.setTempo(60);
        idle(1000);
        assertEquals("", take());
        e.start();
        idle(1100);
        // A tempo change at 2100 restarts the bar at once from beat 0 with the new 500 ms period.
        // The bar change at 3300 does the same, and the bar now wraps after two beats.
        e.setTempo(120);
        idle(1200);
        e.setBeatsPerBar(2);
        idle(1000);
        assertEquals("0@1000 1@2000 0@2100 1@2600 2@3100 0@3300 1@3800 0@4300", take());
        // Tempo 0 keeps the engine running but silent. The next tempo restarts the bar at beat 0
        // at 7300.
        e.setTempo(0);
        idle(3000);
        assertEquals("", take());
        assertTrue(e.isRunning());
        e.setTempo(60);
        idle(1000);
        assertEquals("0@7300 1@8300", take());
        e.stop();
    }
}
