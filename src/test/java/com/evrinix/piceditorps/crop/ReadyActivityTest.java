/*
 * Drives ReadyActivity through a crop with uCrop's UCropActivity. Each test writes a source image,
 * or leaves the file absent, and launches ReadyActivity with its URI. It catches the crop request
 * ReadyActivity starts, builds UCropActivity from that same intent, acts on it, and feeds its
 * result back. openCrop fills the ready and cropRequest fields that returnResult reads, so it must
 * run first in every test. The three tests cover the three outcomes: a crop saved to TestGallery
 * with ReadyActivity staying open, an error that is toasted and closes it, and a cancel that
 * closes it and saves nothing.
 */
package com.evrinix.piceditorps.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testutil.TestGallery;

/** Crop the picked image through the uCrop stand-in and save the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadyActivityTest {

    @Before
    public void gallery() {
        // Installed before each test so the saves can be counted through TestGallery.inserted and
        // read back with TestGallery.read.
        TestGallery.install();
    }

    /**
     * Set by openCrop and used by returnResult and the assertions, to deliver the crop result and
     * to check whether this screen finished.
     */
    private ReadyActivity ready;
    /**
     * The request ReadyActivity started during setup; returnResult answers this same intent.
     */
    private ShadowActivity.IntentForResult cropRequest;

    /** Opens the crop screen on the file; the photo is drawn first when subject is not 0. */
    private UCropActivity openCrop(String name, int subject) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        // With subject 0 no file is written, so the crop screen gets a URI to a file that does not
        // exist; the unreadable-source test relies on this.
        if (subject != 0) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // The clip limits the second fill to the 20x10 rectangle from (10,10) to (30,20),
            // leaving a white border around a coloured block.
            canvas.clipRect(10, 10, 30, 20);
            canvas.drawColor(subject);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ready = Robolectric.buildActivity(ReadyActivity.class,
                new Intent().putExtra("IMAGE_URI", Uri.fromFile(file))).setup().get();
        cropRequest = shadowOf(ready).getNextStartedActivityForResult();
        // ReadyActivity must have asked for the crop with uCrop's own request code, or the result
        // would not be routed back to it.
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        // Builds the crop screen from the captured intent, as the system would, so it sees the
        // same source URI and options ReadyActivity set.
        return Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
    }

    private void returnResult(UCropActivity crop) {
        // The crop screen must already have finished; otherwise it has no final result code to
        // hand back.
        assertTrue(crop.isFinishing());
        shadowOf(ready).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void croppedImageIsSavedToTheGallery() throws Exception {
        UCropActivity crop = openCrop("crop.png", Color.BLUE);
        ArrayList<View> button = new ArrayList<>();
        // The crop action is found by its visible text rather than by an id.
        crop.getWindow().getDecorView().findViewsWithText(button, "Crop", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        returnResult(crop);

        ArrayList<View> message = new ArrayList<>();
        // Saving finishes asynchronously, so this polls up to 300 times, 10 ms apart (about 3
        // seconds), and idles the main looper each round so posted UI updates run.
        for (int i = 0; i < 300 && message.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ready.getWindow().getDecorView().findViewsWithText(message, "保存成功", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, message.size());
        assertEquals(1, TestGallery.inserted.size());
        Bitmap saved = TestGallery.read(TestGallery.inserted.get(0));
        // A 40x30 result means the crop kept the whole frame.
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // (20,15) lies inside the coloured rectangle and (2,2) in the white border, so the checks
        // below prove the saved pixels are the drawn image.
        int centre = saved.getPixel(20, 15), corner = saved.getPixel(2, 2);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60);
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) > 200);
        assertTrue(!ready.isFinishing());
    }

    @Test
    public void unreadableSourceToastsTheErrorAndCloses() throws Exception {
        UCropActivity crop = openCrop("missing.png", 0);
        // For a missing file the crop screen finishes with RESULT_ERROR during setup, before any
        // click.
        assertEquals(UCrop.RESULT_ERROR, shadowOf(crop).getResultCode());
        String error = UCrop.getError(shadowOf(crop).getResultIntent()).getMessage();
        returnResult(crop);
        // ReadyActivity toasts the error message it received unchanged; that message names the
        // file.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(error.contains("missing.png"));
        assertTrue(ready.isFinishing());
    }

    @Test
    public void cancelledCropCloses() throws Exception {
        UCropActivity crop = openCrop("cancel.png", Color.RED);
        // A back press is what cancels the crop here; it must give RESULT_CANCELED.
        crop.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        returnResult(crop);
        assertTrue(ready.isFinishing());
        assertEquals(0, TestGallery.inserted.size());
    }
}
