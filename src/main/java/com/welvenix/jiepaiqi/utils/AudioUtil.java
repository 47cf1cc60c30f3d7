/*
 * Process-wide singleton over the system AudioManager for reading and changing the music stream's
 * volume and mute state. Every change passes flags 0, so no system volume panel appears. Volumes
 * are in the stream's own steps, from 0 up to getMediaMaxVolume().
 */
package com.welvenix.jiepaiqi.utils;

import android.content.Context;
import android.media.AudioManager;

/** Media (STREAM_MUSIC) volume and mute. */
public class AudioUtil {
    private static AudioUtil instance;
    private final AudioManager am;

    private AudioUtil(Context context) {
        // The application context keeps the singleton from holding an activity.
        am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtil(context);
        }
        return instance;
    }

    public int getMediaMaxVolume() {
        return am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMediaVolume() {
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public boolean isMute() {
        return am.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public void setMute() {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public void cancleMute() {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}
