/*
 * Tests CredentialActivity, the ID photo, and SegmentActivity, the cut-out. Both are launched with
 * an IMAGE_URI extra pointing at a generated 60x60 photo. Segmentation finishes asynchronously, so
 * await pumps the main looper until a result appears. Results are checked by pixel: (2,2) lies in
 * the background, which must turn transparent or take a swatch colour, and (30,30) in the subject,
 * which must keep its colour. Saves are read back through TestGallery.
 */
package com.evrinix.piceditorps.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.evrinix.piceditorps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testutil.TestGallery;

/** ID photo and cut-out, segmented by the ML Kit stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegmentScreensTest {

    @Before
    public void gallery() {
        // Installed before each test so each one can count its own saves.
        TestGallery.install();
    }

    /** A 60x60 PNG: a square subject of the given colour on a light grey background. */
    static Uri photo(String name, int subject) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFEEEEEE);
        // After the grey fill, the clip limits the second fill to a 20x20 square from (20,20) to
        // (40,40). Its centre is (30,30) and (2,2) stays background.
        canvas.clipRect(20, 20, 40, 40);
        canvas.drawColor(subject);
        // Written to the cache directory under the given name, so a repeated name overwrites the
        // earlier file.
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 seconds), idling the main looper each round. The
     * final assert fails the test on timeout instead of letting it run on without a result.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean shown(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The whole window is searched, so this matches the text in any view of the screen.
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static <T extends android.app.Activity> T launch(Class<T> type, Uri uri) {
        // Runs the full create-to-resume lifecycle with the image URI as the activity's only
        // input.
        return Robolectric.buildActivity(type, new Intent().putExtra("IMAGE_URI", uri)).setup().get();
    }

    @Test
    public void idPhotoShowsPortraitOnWhiteSwatchRecoloursAndSaves() throws Exception {
        CredentialActivity activity = launch(CredentialActivity.class, photo("id.png", Color.RED));
        await(() -> activity.getBinding().resultIv.getDrawable() != null);
        // The transparent corner and red centre show that the background was removed from the
        // portrait bitmap itself.
        Bitmap portrait = ((BitmapDrawable) activity.getBinding().resultIv.getDrawable()).getBitmap();
        assertEquals(Color.TRANSPARENT, portrait.getPixel(2, 2));
        assertEquals(Color.RED, portrait.getPixel(30, 30));
        // The default white backdrop comes from the view's background, not from the bitmap's
        // pixels.
        assertEquals(Color.WHITE, ((ColorDrawable) activity.getBinding().resultIv.getBackground()).getColor());

        // Waits until at least three swatches are laid out, so that index 2 exists; that swatch
        // must set the blue_color_picker colour.
        await(() -> activity.getBinding().colorRv.getChildCount() > 2);
        activity.getBinding().colorRv.getChildAt(2).performClick();
        int blue = ContextCompat.getColor(activity, R.color.blue_color_picker);
        assertEquals(blue, ((ColorDrawable) activity.getBinding().resultIv.getBackground()).getColor());

        activity.getBinding().saveButton.performClick();
        await(() -> shown(activity, "保存成功"));
        assertEquals(1, TestGallery.inserted.size());
        Bitmap saved = TestGallery.read(TestGallery.inserted.get(0));
        // The saved file has the chosen swatch colour in its background pixels, so saving draws
        // the backdrop behind the portrait. The centre is taken from the saved size rather than
        // fixed at (30,30).
        assertEquals(blue, saved.getPixel(1, 1));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void cutOutIsKeptRepickedAndSavedWithTransparentBackground() throws Exception {
        SegmentActivity activity = launch(SegmentActivity.class, photo("cut.png", Color.RED));
        await(() -> activity.resultBitmap != null);
        assertEquals(Color.RED, activity.resultBitmap.getPixel(30, 30));

        // The pick button starts ACTION_PICK; the result code -1 equals Activity.RESULT_OK.
        activity.binding.pickButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(photo("cut2.png", Color.GREEN)));
        // The earlier result is still non-null, so the wait lasts until the pixel turns green,
        // which marks the new segmentation.
        await(() -> activity.resultBitmap != null && activity.resultBitmap.getPixel(30, 30) == Color.GREEN);
        // The image view must show the new result, not the first one.
        assertEquals(activity.resultBitmap, ((BitmapDrawable) activity.binding.imageView.getDrawable()).getBitmap());

        activity.binding.saveButton.performClick();
        await(() -> shown(activity, "保存成功"));
        assertEquals(1, TestGallery.inserted.size());
        Bitmap saved = TestGallery.read(TestGallery.inserted.get(0));
        // The cut-out is saved with its transparent background intact.
        assertEquals(Color.TRANSPARENT, saved.getPixel(2, 2));
        assertEquals(Color.GREEN, saved.getPixel(30, 30));

        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undecodableImageToastsAndLeavesNothingToSave() throws Exception {
        File junk = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "junk.png");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // Text bytes under a .png name, so decoding fails.
            out.write("not an image".getBytes());
        }
        SegmentActivity activity = launch(SegmentActivity.class, Uri.fromFile(junk));
        // The error toast is the sign that the failed decode has been handled.
        await(() -> "请求异常".equals(ShadowToast.getTextOfLatestToast()));
        activity.binding.saveButton.performClick();
        // Idles, sleeps and idles again so any save started by the click has time to post before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.resultBitmap);
        assertEquals(0, TestGallery.inserted.size());
    }
}
