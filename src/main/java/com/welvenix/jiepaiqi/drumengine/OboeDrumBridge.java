/*
 * Static JNI entry points into the drum engine native library, which loads once when the class
 * initializes; nativeCreate returns a handle that each of the other calls takes as its first
 * argument.
 */
package com.welvenix.jiepaiqi.drumengine;

final class OboeDrumBridge {
    static {
        System.loadLibrary("drumengine_native");
    }

    private OboeDrumBridge() {
    }

    static native long nativeCreate();

    static native void nativeDestroy(long handle);

    static native boolean nativeConfigure(long handle, short[] pcm, int sampleRate, int channelCount);

    static native void nativeSetRate(long handle, float rate);

    static native boolean nativePlay(long handle, boolean resetPosition);

    static native void nativePause(long handle);

    static native boolean nativeIsPlaying(long handle);

    static native long nativeGetRenderedFrames(long handle);

    static native String nativeConsumeError(long handle);
}
