/*
 * One drum kit entry: display name, Chinese name, arrays of sound files and their names, and a
 * selected flag that GjLeftAdapter shows.
 */
package com.welvenix.jiepaiqi.bean;

public class GjBean {
    private String name, chineseName;
    /**
     * The constructor stores the arrays as the same references it is given, and the getters return
     * them as-is, so callers share them.
     */
    private String[] music, musicName;
    private boolean selected;

    public GjBean(String name, String chineseName, String[] music, String[] musicName) {
        this.name = name;
        this.chineseName = chineseName;
        this.music = music;
        this.musicName = musicName;
    }

    public String getName() { return name; }
    public String getChineseName() { return chineseName; }
    public String[] getMusic() { return music; }
    public String[] getMusicName() { return musicName; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
