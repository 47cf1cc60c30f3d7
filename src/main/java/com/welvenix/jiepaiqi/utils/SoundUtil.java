package com.welvenix.jiepaiqi.utils;

public class SoundUtil {
    /** The BPM in a rhythm's file name: "music/pop2-90.mp3" -> 90. */
    public static int getRate(String path) {
        // Non-numeric text between the last '-' and ".mp3" throws NumberFormatException.
        return Integer.parseInt(path.substring(path.lastIndexOf('-') + 1, path.lastIndexOf(".mp3")));
    }

    /** Play rate for tempo temp of a rhythm recorded at soundRate. */
    public static float round(int temp, int soundRate) {
        // E.g. tempo 120 on a 90 BPM file gives 1.3333334. A soundRate of 0 gives Infinity or NaN.
        return (float) temp / soundRate;
    }
}
