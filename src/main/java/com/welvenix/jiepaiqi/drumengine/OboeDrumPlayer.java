/*
 * Plays a decoded drum sample through the native engine, running every native call on one
 * dedicated audio HandlerThread and delivering listener callbacks on the main looper. load bumps a
 * generation counter, and queued work or callbacks from a superseded load, or from after close,
 * compare against it and are dropped. Caller threads write the volatile flags for requested
 * playback, rate, readiness and closing, and the audio thread reads them. close destroys the
 * native handle and quits the thread, after which loads and playback calls have no effect.
 */
package com.welvenix.jiepaiqi.drumengine;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.welvenix.jiepaiqi.audio.PcmDecoder;

import java.util.concurrent.atomic.AtomicInteger;

/** 通过 Oboe 原生引擎在独立音频线程上播放鼓组采样。 */
public final class OboeDrumPlayer implements AutoCloseable {
    private final AssetManager assets;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread audioThread;
    private final Handler audioHandler;
    private final AtomicInteger loadGeneration = new AtomicInteger();
    private volatile long nativeHandle;
    private volatile float rate = 1f;
    private volatile boolean wantsToPlay;
    private volatile boolean closed;
    private volatile boolean prepared;

    public OboeDrumPlayer(AssetManager assets) {
        this.assets = assets;
        audioThread = new HandlerThread("OboeDrumEngine");
        audioThread.start();
        audioHandler = new Handler(audioThread.getLooper());
        // The handle stays 0 until this posted task runs, but the handler runs tasks in order, so
        // any task posted afterwards sees the created handle.
        audioHandler.post(() -> nativeHandle = OboeDrumBridge.nativeCreate());
    }

    public void load(String assetPath, boolean autoplay, Listener listener) {
        // Each load captures a new generation; for example, load A gets 1 and load B gets 2, so
        // A's task sees 1 != 2 and returns.
        int generation = loadGeneration.incrementAndGet();
        prepared = false;
        // Recorded now so that a play or pause issued while decoding overrides autoplay, because
        // the task reads wantsToPlay only after configuring.
        wantsToPlay = autoplay;
        audioHandler.post(() -> {
            if (closed || generation != loadGeneration.get()) return;
            OboeDrumBridge.nativePause(nativeHandle);
            try {
                PcmDecoder.Sample sample = PcmDecoder.decodeAsset(assets, assetPath);
                // Decoding can take time, so staleness and closing are checked again before the
                // engine is configured.
                if (closed || generation != loadGeneration.get()) return;
                if (!OboeDrumBridge.nativeConfigure(
                        nativeHandle, sample.pcm, sample.sampleRate, sample.channelCount)) {
                    notifyError(generation, listener, readNativeError("Oboe 初始化失败"));
                    return;
                }
                // Applies the latest requested rate, which setRate may have changed while
                // decoding.
                OboeDrumBridge.nativeSetRate(nativeHandle, rate);
                prepared = true;
                boolean started = false;
                if (wantsToPlay) {
                    started = OboeDrumBridge.nativePlay(nativeHandle, true);
                    if (!started) {
                        prepared = false;
                        notifyError(generation, listener, readNativeError("鼓机播放失败"));
                        return;
                    }
                }
                boolean playing = started;
                // Checked again on the main thread, since a newer load or close may happen between
                // posting and delivery.
                mainHandler.post(() -> {
                    if (!closed && generation == loadGeneration.get()) {
                        listener.onReady(playing);
                    }
                });
            } catch (Exception error) {
                // An exception without a message falls back to a fixed decode-failure text.
                notifyError(generation, listener, error.getMessage() == null
                        ? "鼓组解码失败" : error.getMessage());
            }
        });
    }

    public void play() {
        wantsToPlay = true;
        audioHandler.post(() -> {
            // Before a load finishes, this only records the request, and the load task starts
            // playback itself; false keeps the current position, unlike resetAndPlay.
            if (!closed && prepared) {
                OboeDrumBridge.nativePlay(nativeHandle, false);
            }
        });
    }

    public void pause() {
        wantsToPlay = false;
        audioHandler.post(() -> {
            // Needs only a handle, not a prepared sample, so it can also stop playback during a
            // reload.
            if (!closed && nativeHandle != 0L) {
                OboeDrumBridge.nativePause(nativeHandle);
            }
        });
    }

    public void resetAndPlay() {
        wantsToPlay = true;
        audioHandler.post(() -> {
            if (!closed && prepared) {
                OboeDrumBridge.nativePlay(nativeHandle, true);
            }
        });
    }

    public void setRate(float value) {
        // Stored so the next load reapplies it; the posted call uses the captured value, so queued
        // changes apply in order.
        rate = value;
        audioHandler.post(() -> {
            if (!closed && nativeHandle != 0L) {
                OboeDrumBridge.nativeSetRate(nativeHandle, value);
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    long getRenderedFramesForTest() {
        // The volatile handle is read once so the zero check and the native call use the same
        // value.
        long handle = nativeHandle;
        return handle == 0L ? 0L : OboeDrumBridge.nativeGetRenderedFrames(handle);
    }

    boolean isNativePlayingForTest() {
        long handle = nativeHandle;
        return handle != 0L && OboeDrumBridge.nativeIsPlaying(handle);
    }

    private String readNativeError(String fallback) {
        // A null or empty native message is replaced by the caller's fallback text.
        String message = OboeDrumBridge.nativeConsumeError(nativeHandle);
        return message == null || message.isEmpty() ? fallback : message;
    }

    private void notifyError(int generation, Listener listener, String message) {
        // A stale or closed load reports nothing and leaves the flags alone, because they now
        // belong to the newer load.
        if (closed || generation != loadGeneration.get()) return;
        prepared = false;
        wantsToPlay = false;
        mainHandler.post(() -> {
            if (!closed && generation == loadGeneration.get()) listener.onError(message);
        });
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        prepared = false;
        wantsToPlay = false;
        // Bumping the generation invalidates any pending load task and any queued callbacks.
        loadGeneration.incrementAndGet();
        // Destruction runs on the audio thread after every earlier queued task, so no earlier
        // native call uses a freed handle; quitting from inside this task ends the thread.
        audioHandler.post(() -> {
            if (nativeHandle != 0L) {
                OboeDrumBridge.nativeDestroy(nativeHandle);
                nativeHandle = 0L;
            }
            audioThread.quitSafely();
        });
    }

    /**
     * Both callbacks arrive on the main thread; onReady's flag tells whether playback was started.
     */
    public interface Listener {
        void onReady(boolean playing);

        void onError(String message);
    }
}
