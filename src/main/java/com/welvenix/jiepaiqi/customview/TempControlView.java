/*
 * Maps finger rotation around the view's centre to whole tempo steps, clamps the result to min and
 * max, then redraws and notifies the listener on each change. onDraw shows temp as a point along a
 * 270 degree arc. Callers set the range and value with setTemp and the sensitivity with
 * setAngleRate, and must turn touches on with setCanRotate.
 */
package com.welvenix.jiepaiqi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Rotary tempo knob: turning it by angleRate degrees around its centre changes the tempo by one. */
public class TempControlView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * angleRate is degrees per tempo step; onDraw divides by max - min, so max should exceed min.
     */
    private int angleRate = 1, min, max = 1, temp;
    private boolean canRotate;
    /**
     * lastAngle is the finger's angle at the previous event; turned carries the leftover rotation,
     * less than one step, from one move to the next.
     */
    private float lastAngle, turned;
    private OnTempChangeListener listener;

    public TempControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAngleRate(int angleRate) {
        this.angleRate = angleRate;
    }

    /**
     * Does not call the listener; only changes made by touch are reported.
     */
    public void setTemp(int min, int max, int temp) {
        this.min = min;
        this.max = max;
        this.temp = temp;
        invalidate();
    }

    public void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    public void setOnTempChangeListener(OnTempChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on to other views.
        if (!canRotate) {
            return false;
        }
        // Degrees from -180 to 180, measured from the positive x axis; screen y grows downward, so
        // turning clockwise increases the angle.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Down events only record lastAngle, so the first move is measured from the touch-down
            // point.
            float d = angle - lastAngle;
            // Wraps across the ±180 seam: going from 170 to -170 gives d = -340, which is taken as
            // +20.
            turned += d > 180 ? d - 360 : d < -180 ? d + 360 : d;
            // The cast truncates toward zero, so the remainder keeps its sign: angleRate 5 and
            // turned 12 give 2 steps and leave 2 degrees.
            int steps = (int) (turned / angleRate);
            turned -= steps * angleRate;
            // At the range ends the clamp absorbs extra steps, and the rotation they used is still
            // subtracted from turned.
            int t = Math.max(min, Math.min(max, temp + steps));
            if (t != temp) {
                temp = t;
                invalidate();
                if (listener != null) {
                    listener.change(temp);
                }
            }
        }
        lastAngle = angle;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        // The share of the range times 270: with a range of 40 to 240 and temp 140, the sweep is
        // 135 degrees.
        float sweep = 270f * (temp - min) / (max - min);
        // Scale: a 270 degree arc from bottom left to bottom right, filled up to the tempo.
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        paint.setColor(Color.LTGRAY);
        // Angle 135 points down-left because y grows downward; the full arc runs clockwise over
        // the top and ends at 45, down-right.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(0xFF2F80ED);
        canvas.drawArc(oval, 135, sweep, false, paint);
        // Knob with a pointer at the tempo's angle, and the tempo in the arc's gap.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF37474F);
        canvas.drawCircle(cx, cy, r * 0.7f, paint);
        // The pointer lies along the end of the filled arc and reaches 60 percent of the radius.
        double a = Math.toRadians(135 + sweep);
        paint.setColor(Color.WHITE);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r * 0.6f, cy + (float) Math.sin(a) * r * 0.6f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 4);
        // The text baseline sits at cy + r, in the gap between the arc's two ends.
        canvas.drawText(String.valueOf(temp), cx, cy + r, paint);
    }

    public interface OnTempChangeListener {
        void change(int temp);
    }
}
