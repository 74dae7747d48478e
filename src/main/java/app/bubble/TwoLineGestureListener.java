/*
 * Turns taps and drags on a TwoLineSeekBar into value changes. Scrolling moves selectorX directly
 * and maps it to a value. A single tap steps the value by one toward the tap, animates the
 * selector to that value's slot with the bar's scroller, and reports the scaled value to the bar's
 * SeekValueHandler.
 */
package app.bubble;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zero.magicshow.core.widget.TwoLineSeekBar;

import app.editor.SeekValueHandler;

/** Handles tap and scroll gestures on a {@link TwoLineSeekBar}. */
public final class TwoLineGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final TwoLineSeekBar seekBar;

	public TwoLineGestureListener(TwoLineSeekBar seekbar) {
		super();
		seekBar = seekbar;
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		// Returning true claims the gesture so the detector goes on to deliver scroll and tap
		// events.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		TwoLineSeekBar seekBar = this.seekBar;
		// distanceX is the previous x minus the current x, so dragging right moves the selector
		// right; the result is then clamped to the bounds less thumbOffset.
		float position = seekBar.selectorX -= distanceX;
		final float leftBound = seekBar.leftBound;
		final float thumbOffset = seekBar.thumbOffset;
		if(position < (leftBound - thumbOffset)){
			seekBar.selectorX = leftBound - thumbOffset;
		}
		if(seekBar.selectorX > (seekBar.rightBound - thumbOffset)){
			seekBar.selectorX = seekBar.rightBound - thumbOffset;
		}

		final float selector = seekBar.selectorX;
		final float center = seekBar.centerX;
		final float halfWidth = seekBar.centerHalfWidth;

		// the center zone maps to the center value, both sides scale over the remaining steps
		float result;
		if(selector < (center - halfWidth)){
			// With maxValue 10, trackWidth 500, centerHalfWidth 25, centerX 250 and centerValue 5,
			// selector 100 maps to 1.78 and rounds to 2, while selector 400 maps to 2.22 plus 6
			// and rounds to 8.
			result = (seekBar.maxValue - 2) * selector / (seekBar.trackWidth - halfWidth * 2.f);
		}else if(selector > (center + halfWidth)){
			result = (selector - center - halfWidth) * (seekBar.maxValue - 2) / (seekBar.trackWidth - halfWidth * 2.f) + seekBar.centerValue + 1.f;
		}else{
			result = seekBar.centerValue;
		}

		final int centerValue = seekBar.centerValue;
		if(centerValue == 0 || centerValue == seekBar.maxValue){
			// When the centre value sits at either end, there is no middle zone and the whole
			// track maps linearly.
			result = selector * seekBar.maxValue / seekBar.trackWidth;
		}
		if(result < 0.f){
			result = 0.f;
		}

		final int max = seekBar.maxValue;
		TwoLineSeekBar.applyValue(seekBar, Math.round(result > max ? max : result));
		seekBar.invalidate();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		float selector;
		int val;
		final TwoLineSeekBar seekbar = seekBar;
		if(!seekbar.tapEnabled){
			return false;
		}

		final int current = seekbar.currentValue;
		selector = seekbar.selectorX;
		val = current - 1;
		if(e.getX() > selector){
			val = current + 1;
		}
		if(val < 0){
			val = 0;
		}
		final int max = seekbar.maxValue;
		if(val > max){
			val = max;
		}
		TwoLineSeekBar.applyValue(seekbar, Math.round(val));
		selector = seekbar.selectorX;
		seekbar.stopScrolling();
		int start = Math.round(selector);
		final int delta = Math.round(seekbar.slotOf(seekbar.currentValue) - selector);
		// The scroller carries the selector position in its y coordinate, animating from the
		// current x to the new value's slot over 400 ms.
		seekbar.scroller.startScroll(0, start, 0, delta, 400);
		seekbar.selectorX = selector;
		seekbar.postInvalidate();
		if(seekbar.listener != null){
			// The reported value is offset and then scaled: value 3, valueOffset -5 and valueStep
			// 0.5 give -1.
			float value = seekbar.currentValue + seekbar.valueOffset;
			value *= seekbar.valueStep;
			SeekValueHandler listener = (SeekValueHandler)seekbar.listener;
			listener.onValueChanged(value);
		}

		return true;
	}
}
