/*
 * One metronome sound: its name, raw resource ids for the strong and weak samples, and a play flag
 * that MusicAdapter shows.
 */
package com.welvenix.jiepaiqi.bean;

public class MusicBean {
    private String name;
    /**
     * Both ids can name the same resource when the sound has no separate weak sample.
     */
    private int strongRes, weakRes;
    private boolean play;

    public MusicBean(String name, int strongRes, int weakRes) {
        this.name = name;
        this.strongRes = strongRes;
        this.weakRes = weakRes;
    }

    public String getName() { return name; }
    public int getStrongRes() { return strongRes; }
    public int getWeakRes() { return weakRes; }
    public boolean isPlay() { return play; }
    public void setPlay(boolean play) { this.play = play; }
}
