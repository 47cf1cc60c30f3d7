/*
 * Lays the beats out in equal-width slots across the view. setBeans and setSelectedBeat only store
 * values, so the caller must invalidate to get a redraw.
 */
package com.welvenix.jiepaiqi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvenix.jiepaiqi.bean.DianBean;

import java.util.ArrayList;
import java.util.List;

/** One dot per beat; the beat being played (or a bean marked selected) is drawn in the accent colour. */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<DianBean> beans = new ArrayList<>();
    /**
     * -1 highlights no beat, and so does any index outside the list.
     */
    private int selectedBeat = -1;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeans(List<DianBean> beans) {
        this.beans = beans;
    }

    public void setSelectedBeat(int selectedBeat) {
        this.selectedBeat = selectedBeat;
    }

    public int getSelectedBeat() {
        return selectedBeat;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no beans the loop below draws nothing, so the non-finite w is never used.
        float w = (float) getWidth() / beans.size();
        // Radius is a third of the smaller of slot width and height; for 300 px wide, 60 px high
        // and 4 beans, w is 75 and r is 20.
        float r = Math.min(w, getHeight()) / 3;
        for (int i = 0; i < beans.size(); i++) {
            paint.setColor(i == selectedBeat || beans.get(i).isSelected() ? 0xFF2F80ED : Color.LTGRAY);
            // Each centre is in the middle of its slot, at x = w*(i+0.5); the first of four in 300
            // px is at 37.5.
            canvas.drawCircle(w * (i + 0.5f), getHeight() / 2f, r, paint);
        }
    }
}
