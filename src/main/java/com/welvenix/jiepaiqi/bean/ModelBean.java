/*
 * One time-signature choice for the grid: the beats per bar shown as its label, and whether it is
 * the selected one.
 */
package com.welvenix.jiepaiqi.bean;

public class ModelBean {
    private boolean selected;
    private int count;

    public ModelBean(boolean selected, int count) {
        this.selected = selected;
        this.count = count;
    }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getCount() { return count; }
}
