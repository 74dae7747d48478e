/*
 * Exercises the camera screen under Robolectric. It opens and closes the filter panel, passes a
 * filter choice into the engine, and saves a photo that a toast reports. It also toggles between
 * photo and recording modes, switches cameras and handles back presses. idleUntil, also used by
 * AlbumActivityTest, is the wait for anything that happens on later looper turns.
 */
package com.zero.magicshow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.bubble.CameraFrameListener;
import app.filter.FilterType;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.core.widget.MagicCameraView;

import engine.CameraHolder;
import engine.MagicEngine;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds, stopping early once the condition holds. That is at most 5
        // seconds of simulated looper time and about 2 seconds of real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Runs main-looper tasks that come due within the next 50 ms of simulated time. The
            // real 20 ms sleep that follows gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checks the condition once more, so the test fails if it never became true.
        assertTrue(done.getAsBoolean());
    }

    static CameraActivity open() {
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    @Test
    public void filterShutterRecordSwitchAndBack() throws Exception {
        CameraActivity a = open();
        a.findViewById(R.id.camera_filter).performClick();
        // Advances the looper 400 ms so delayed work started by the click has run before the
        // visibilities are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, a.filterLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.shutterButton.getVisibility());
        a.filterList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The list position matches the index into FilterType.ALL: position 3 selects ALL.get(3).
        assertEquals(FilterType.ALL.get(3), MagicEngine.instance.filterType);
        a.findViewById(R.id.camera_closefilter).performClick();
        idleUntil(() -> a.filterLayout.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, a.shutterButton.getVisibility());

        a.shutterButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // The toast is expected to carry the saved file's path from its first '/'; a non-empty
        // file shows the photo was written.
        File saved = new File(text.substring(text.indexOf('/')));
        assertTrue(saved.length() > 0);

        MagicCameraView view = a.findViewById(R.id.camera_camera_view);
        // After one mode click the shutter starts recording; a second mode click stops it and
        // leaves mode at 1.
        a.modeButton.performClick();
        a.shutterButton.performClick();
        assertTrue(view.recordingEnabled);
        assertTrue(a.shutterAnimator.isRunning());
        a.modeButton.performClick();
        assertFalse(view.recordingEnabled);
        assertEquals(1, a.mode);

        // Each new frame of the camera reaches the view through its frame listener.
        assertSame(view, ((CameraFrameListener) CameraHolder.frameListener).view);
        // Switching flips the camera id: 1 - camera maps 0 to 1 and 1 to 0.
        int camera = CameraHolder.cameraId;
        a.switchButton.performClick();
        assertEquals(1 - camera, CameraHolder.cameraId);

        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesOpenPanelBeforeScreen() throws Exception {
        CameraActivity a = open();
        a.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // With the panel open, the first back press closes the panel without finishing the screen;
        // only the second back press finishes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        idleUntil(() -> a.filterLayout.getVisibility() == View.INVISIBLE);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
