/*
 * Tests how TwoLineGestureListener turns scroll distances and taps on a TwoLineSeekBar of the
 * adjust screen into the bar's currentValue and into the engine's first adjust value. The fixture
 * in bar() overwrites the bar's geometry and value fields so that the expected numbers do not
 * depend on layout.
 */
package app.bubble;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import adjust.AdjustFragment;

import com.zero.magicshow.activity.AlbumActivityTest;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import engine.MagicEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoLineGestureListenerTest {

    static MotionEvent at(float x) {
        // All events sit at y 0. In the scroll test both events are at x 0, so only the distance
        // arguments vary.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0);
    }

    /** A 0..10 track 220 wide with a neutral zone 110 +- 10 standing for 5. */
    static TwoLineSeekBar bar() throws Exception {
        TwoLineSeekBar bar = ((AdjustFragment) AlbumActivityTest.open("adjust").getVisibleFragment()).bars[0];
        bar.maxValue = 10;
        bar.centerValue = 5;
        bar.trackWidth = 220;
        bar.leftBound = 0;
        bar.rightBound = 220;
        bar.thumbOffset = 0;
        bar.centerX = 110;
        bar.centerHalfWidth = 10;
        bar.valueOffset = -5;
        bar.valueStep = 0.5f;
        bar.selectorX = 0;
        return bar;
    }

    @Test
    public void scrollMapsTrackPlaceToValue() throws Exception {
        TwoLineSeekBar bar = bar();
        TwoLineGestureListener gestures = new TwoLineGestureListener(bar);
        float[] moves = {-90, -20, -50, -500, 1000};
        // Each value is expected right after the move at the same index. The extreme moves of -500
        // and 1000 are expected to land on the range ends 10 and 0.
        int[] values = {4, 5, 8, 10, 0};
        for (int i = 0; i < moves.length; i++) {
            gestures.onScroll(at(0), at(0), moves[i], 0);
            assertEquals(values[i], bar.currentValue);
        }
        assertEquals(0f, bar.selectorX, 0f);
    }

    @Test
    public void tapStepsOneTowardItsSideAndReportsScaledValue() throws Exception {
        TwoLineSeekBar bar = bar();
        TwoLineGestureListener gestures = new TwoLineGestureListener(bar);
        bar.currentValue = 3;
        bar.selectorX = 60;
        assertTrue(gestures.onSingleTapUp(at(61)));
        // A tap at 61 lies right of selectorX 60 and raises the value from 3 to 4. The engine then
        // gets (4 + valueOffset -5) * valueStep 0.5 = -0.5.
        assertEquals(4, bar.currentValue);
        assertEquals(-0.5f, MagicEngine.instance.adjustValues[0], 0f);
        gestures.onSingleTapUp(at(60));
        gestures.onSingleTapUp(at(60));
        // A tap exactly at the selector's x counts as left, so two taps at 60 step down from 4 to
        // 2, and the engine gets (2 - 5) * 0.5 = -1.5.
        assertEquals(2, bar.currentValue);
        assertEquals(-1.5f, MagicEngine.instance.adjustValues[0], 0f);
        bar.currentValue = 10;
        gestures.onSingleTapUp(at(200));
        // Already at maxValue 10, a tap on the right side leaves the value at 10.
        assertEquals(10, bar.currentValue);
        bar.tapEnabled = false;
        // With taps disabled, onSingleTapUp reports the event as not handled.
        assertFalse(gestures.onSingleTapUp(at(200)));
    }
}
