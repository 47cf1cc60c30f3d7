/*
 * One beat dot's state: whether CircleView draws it in the accent colour.
 */
package com.welvenix.jiepaiqi.bean;

public class DianBean {
    private boolean selected;

    public DianBean(boolean selected) { this.selected = selected; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
