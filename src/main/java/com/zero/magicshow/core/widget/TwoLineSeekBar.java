/*
 * Draws and drives a horizontal slider whose integer value maps to a pixel slot on the track, with
 * a gap around the centre value. layoutTrack turns the view width into bounds, track width and
 * centre, and must run before slotOf, which reads them. On release a Scroller glides selectorX to
 * the value's slot, computeScroll copies each step back and onDraw paints from it.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.bubble.TwoLineGestureListener;
import app.editor.SeekValueHandler;

/**
 * A slider with a neutral zone around centerValue: the track runs from the centre to each end,
 * the highlighted line from the centre to the thumb. selectorX is the thumb's place on the
 * track (0..trackWidth); the listener gets (currentValue + valueOffset) * valueStep.
 */
public class TwoLineSeekBar extends View {
    public float selectorX;
    public float leftBound;
    public float rightBound;
    public float thumbOffset;
    public float centerX;
    public float centerHalfWidth;
    public float trackWidth;
    public int maxValue = 100;
    public int centerValue = 50;
    public int currentValue = 50;
    public int valueOffset = -50;
    public float valueStep = 1.0f;
    public boolean tapEnabled = true;
    /**
     * Held as Object and cast to SeekValueHandler when a value is reported; null means nobody is
     * told.
     */
    public Object listener;
    public final Scroller scroller;
    public final GestureDetector gestureDetector;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new TwoLineGestureListener(this));
        // 12 dp in pixels, e.g. 36 px at density 3; it is both the track's side margin and the
        // thumb's radius.
        thumbOffset = 12 * getResources().getDisplayMetrics().density;
    }

    /** Sets the range (0..maxValue with its neutral centre) and shows value. */
    public final void setSeekRange(int maxValue, int centerValue, int valueOffset, float valueStep, int value) {
        this.maxValue = maxValue;
        this.centerValue = centerValue;
        this.valueOffset = valueOffset;
        this.valueStep = valueStep;
        // Track metrics are recomputed first because slotOf reads trackWidth, centerX and
        // centerHalfWidth; before layout getWidth() is 0, and onSizeChanged later places the thumb
        // again from currentValue.
        layoutTrack(getWidth());
        applyValue(this, value);
        selectorX = slotOf(value);
        invalidate();
    }

    public static void applyValue(TwoLineSeekBar seekBar, int value) {
        seekBar.currentValue = value;
    }

    /** The place on the track of value, the inverse of TwoLineGestureListener's mapping. */
    public final float slotOf(int value) {
        // With the centre at either end there is no gap and values spread evenly, e.g. 25 of 100
        // on a 200 px track lands at 50.
        if (centerValue == 0 || centerValue == maxValue) {
            return value * trackWidth / maxValue;
        }
        // Width 224 at density 1 gives thumbOffset 12, trackWidth 200, centerX 100 and
        // centerHalfWidth 6, so step is 188 / 98 ≈ 1.92; value 49 lands at 94, left of the gap, 51
        // at 106, right of it, and 100 at 200, the track's end.
        float step = (trackWidth - centerHalfWidth * 2.f) / (maxValue - 2);
        if (value < centerValue) {
            return value * step;
        }
        if (value > centerValue) {
            return (value - centerValue - 1) * step + centerX + centerHalfWidth;
        }
        return centerX;
    }

    public final void stopScrolling() {
        scroller.forceFinished(true);
    }

    private void layoutTrack(int width) {
        leftBound = thumbOffset;
        rightBound = width - thumbOffset;
        trackWidth = rightBound - leftBound;
        centerX = trackWidth * centerValue / maxValue;
        centerHalfWidth = (centerValue == 0 || centerValue == maxValue) ? 0 : thumbOffset / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTrack(w);
        selectorX = slotOf(currentValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean tapped = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The thumb settles on the slot of the value it reached; a drag reports it here, a tap
            // has reported it already.
            stopScrolling();
            // X stays 0 and the thumb's position travels as the Y coordinate over 200 ms, rounded
            // to whole pixels; the reported value is e.g. (75 - 50) * 1 = 25.
            scroller.startScroll(0, Math.round(selectorX), 0, Math.round(slotOf(currentValue) - selectorX), 200);
            postInvalidate();
            if (!tapped && listener != null) {
                ((SeekValueHandler) listener).onValueChanged((currentValue + valueOffset) * valueStep);
            }
        }
        // Always consumes the event so that later events of the same gesture keep arriving.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // computeScroll runs during drawing; posting another invalidate keeps the animation
            // stepping until the Scroller finishes.
            selectorX = scroller.getCurrY();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float center = leftBound + centerX;
        float thumb = leftBound + selectorX;
        paint.setStrokeWidth(thumbOffset / 4);
        paint.setColor(Color.GRAY);
        // Grey halves stop centerHalfWidth short of the centre on each side, leaving a gap as wide
        // as thumbOffset; the white line runs from the centre to the thumb on either side.
        canvas.drawLine(leftBound, y, center - centerHalfWidth, y, paint);
        canvas.drawLine(center + centerHalfWidth, y, rightBound, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(center, y, thumb, y, paint);
        canvas.drawCircle(thumb, y, thumbOffset, paint);
    }
}
