/*
 * Robolectric tests for the beauty screen's seek bars. One test drags smoothBar with synthetic
 * touch events and checks the bubble text while dragging, then the beauty level pushed to
 * MagicEngine on release. The other calls a BubbleSeekBarListener directly on whiteBar and checks
 * the sigma written to FilterSettings and the fragment's whiteDirty flag.
 */
package app.bubble;

import static com.zero.magicshow.activity.CameraActivityTest.idleUntil;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.beauty.BeautyFragment;
import app.filter.FilterSettings;

import com.zero.magicshow.activity.AlbumActivityTest;
import com.zero.magicshow.core.widget.BubbleSeekBar;

import engine.MagicEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleSeekBarListenerTest {

    static void touch(BubbleSeekBar bar, int action, float fraction) {
        // x is the left padding plus the given fraction of the content width, so 0 is the track
        // start and 1 its end whatever the padding. y is the vertical middle of the bar.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void dragShowsPercentageOfMaxValueAndAppliesOnRelease() throws Exception {
        BeautyFragment beauty = (BeautyFragment) AlbumActivityTest.open("beauty").getVisibleFragment();
        BubbleSeekBar bar = beauty.smoothBar;
        // With maxValue 50 the bubble shows half the progress as a percentage. Progress 67 reads
        // "33%", because 50 * 67 / 100 is 33 in integer division.
        bar.maxValue = 50;
        touch(bar, MotionEvent.ACTION_DOWN, 0.1f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.5f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.67f);
        assertTrue(bar.bubblePopup.showing);
        int progress = bar.getProgress();
        assertTrue(progress > 50);
        assertEquals((50 * progress / 100) + "%",
                bar.bubblePopup.bubble.textView.getText().toString());
        touch(bar, MotionEvent.ACTION_UP, 0.67f);
        assertFalse(bar.bubblePopup.showing);
        // The level is applied asynchronously, hence the polling. Progress 67 is expected to give
        // level 67 / 20 = 3.
        idleUntil(() -> MagicEngine.instance.beautyLevel == progress / 20);
    }

    @Test
    public void whiteningSigmaIsProgressOverTwentyWithFloorOfOne() throws Exception {
        BeautyFragment beauty = (BeautyFragment) AlbumActivityTest.open("beauty").getVisibleFragment();
        BubbleSeekBar bar = beauty.whiteBar;
        // The listener is built by hand so that onStopTrackingTouch can be called without any
        // touch events.
        BubbleSeekBarListener listener = new BubbleSeekBarListener(bar);
        bar.setProgress(10);
        listener.onStopTrackingTouch(bar);
        // 10 / 20 = 0.5 falls below the floor and is raised to 1.
        assertEquals(1f, FilterSettings.getInstance().sigma, 0f);
        assertTrue(beauty.whiteDirty);
        bar.setProgress(70);
        listener.onStopTrackingTouch(bar);
        // 70 / 20 gives 3.5, which reaches the engine asynchronously.
        idleUntil(() -> MagicEngine.instance.beautySigma == 3.5f);
        bar.setProgress(0);
        listener.onStopTrackingTouch(bar);
        assertEquals(1f, FilterSettings.getInstance().sigma, 0f);
        // Progress 0 leaves sigma at the floor of 1 and clears whiteDirty again.
        assertFalse(beauty.whiteDirty);
    }
}
