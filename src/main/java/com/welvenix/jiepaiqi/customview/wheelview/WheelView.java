/*
 * One pixel offset, moved by drags, flings and a Scroller, decides both the drawing and the
 * selection by rounding to the nearest item. Drags move the offset directly, clamped to the list.
 * On release a target item is picked from the velocity and the Scroller animates to it, and onDraw
 * pulls each step of that animation and invalidates until it ends.
 */
package com.welvenix.jiepaiqi.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/** Vertical wheel: the item at the centre is the selected one; a drag or fling snaps to an item. */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final VelocityTracker tracker = VelocityTracker.obtain();
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    // Scroll distance in pixels: item i is centred when offset == i * itemHeight.
    private int offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // 40 dp per item, converted to pixels once.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * initialPosition is not range-checked; index clamps when the offset is read, and the next
     * drag clamps the offset itself.
     */
    public void setItems(List<String> items, int initialPosition) {
        this.items = items;
        offset = initialPosition * itemHeight;
        invalidate();
    }

    public String getSelectedItem() {
        // While snapping, the item it snaps to is already the selection.
        return items.get(index(scroller.isFinished() ? offset : scroller.getFinalY()));
    }

    private int index(float offset) {
        // Rounds to the nearest item and clamps to the list: with itemHeight 120, offset 170 gives
        // 1 and offset 190 gives 2.
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / itemHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any snap in progress, so the wheel stops under the finger.
                scroller.forceFinished(true);
                // Velocity is measured afresh from this down event.
                tracker.clear();
                tracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up, so that y drops, raises the offset and brings later items
                // to the centre; the result stays between 0 and (n-1)*itemHeight.
                offset = Math.max(0, Math.min((items.size() - 1) * itemHeight, (int) (offset + lastY - event.getY())));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling carries on for about a fifth of a second at the release speed, then snaps.
                tracker.computeCurrentVelocity(1000);
                // Pixels per second divided by 5 is the distance covered in a fifth of a second:
                // an upward fling at -1000 px/s adds 200 px before rounding to an item.
                int target = index(offset - tracker.getYVelocity() / 5) * itemHeight;
                // 300 ms animation. The Scroller only computes the positions, and onDraw applies
                // them.
                scroller.startScroll(0, offset, 0, target - offset, 300);
                invalidate();
                break;
        }
        // Saved on every action, so the first move after a down event measures from the touch
        // point.
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame advances the animation and requests the next one until it finishes.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        }
        int centre = index(offset);
        for (int i = 0; i < items.size(); i++) {
            paint.setTextSize(itemHeight * (i == centre ? 0.6f : 0.4f));
            paint.setColor(i == centre ? Color.BLACK : Color.GRAY);
            // Item i sits i*itemHeight - offset from the view's vertical centre; subtracting half
            // of ascent plus descent centres the text on that point.
            float y = getHeight() / 2f + i * itemHeight - offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(items.get(i), getWidth() / 2f, y, paint);
        }
    }
}
