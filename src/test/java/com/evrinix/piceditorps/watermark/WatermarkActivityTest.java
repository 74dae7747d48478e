/*
 * Opens WatermarkActivity on a 16x16 one-colour photo and drives its PhotoEditorView. Tab 0 places
 * stickers. Tab 1 is TextSettingsFragment, where the font and colour are chosen and a new text is
 * started; TextEditorDialog then takes the words and done places them. Holding a press on placed
 * text reopens that dialog to edit it. idle and waitFor pump the main looper; dialog() looks up
 * the editor dialog by its tag, and placedText finds an editor child by its label. The pre-Q test
 * sets Build.VERSION.SDK_INT to 28 and restores it in a finally block, so later tests see the real
 * value.
 */
package com.evrinix.piceditorps.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.editor.TextEditorDialog;
import app.editor.TextSettingsFragment;
import com.evrinix.piceditorps.R;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import testutil.TestGallery;

/** Stickers and text on the photo, editing placed text, saving to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkActivityTest {
    private WatermarkActivity activity;
    /**
     * The editor view whose children are the photo, the stickers and the placed texts; tests count
     * and search these children.
     */
    private PhotoEditorView editor;

    @Before
    public void setUp() throws Exception {
        TestGallery.install();
        Bitmap source = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A 16x16 image of one colour written to a temp file and passed as IMAGE_URI.
        source.eraseColor(Color.rgb(30, 160, 90));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("IMAGE_URI", Uri.fromFile(file));
        activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        editor = activity.getBinding().photoEditorView;
        // Runs the work posted during setup so the tabs and lists exist before a test uses them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 150 times, 20 ms apart (about 3 seconds), then asserts, so a timeout fails the
     * test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so the position must
     * already be on screen. The idle afterwards lets the click's posted effects run.
     */
    private static void clickRow(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Idles first so a dialog fragment just committed by a click is added before the tag lookup;
     * it returns null when none is present.
     */
    private TextEditorDialog dialog() {
        idle();
        return (TextEditorDialog) activity.getSupportFragmentManager().findFragmentByTag(TextEditorDialog.Companion.getTAG());
    }

    private void typeAndDone(String text) {
        TextEditorDialog dialog = dialog();
        // Sets the words directly in the dialog's field, then taps its done view to place or
        // replace the text.
        dialog.mAddTextEditText.setText(text);
        dialog.mAddTextDoneImageView.performClick();
        idle();
    }

    /**
     * Tab 1 holds the text settings. The fragment is found among the activity's fragments because
     * the view pager hosts it, and the test fails if it is absent.
     */
    private TextSettingsFragment openTextTab() {
        activity.getBinding().tabLayout.getTabAt(1).select();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextSettingsFragment) return (TextSettingsFragment) f;
        }
        throw new AssertionError("no text tab");
    }

    /**
     * Returns the first editor child whose tvPhotoEditorText label matches exactly, or null.
     * Children without that label, such as the photo and stickers, are skipped.
     */
    private View placedText(String text) {
        for (int i = 0; i < editor.getChildCount(); i++) {
            View child = editor.getChildAt(i);
            TextView label = child.findViewById(R.id.tvPhotoEditorText);
            if (label != null && text.contentEquals(label.getText())) return child;
        }
        return null;
    }

    /** A press held on placed text opens the dialog on it; done replaces its text. */
    private void editPlaced(View placed, String from, String to) {
        // The down and up events share their down time t, so they form one gesture; idling the
        // looper for one second in between lets the long-press timeout fire.
        long t = SystemClock.uptimeMillis();
        float x = placed.getWidth() / 2f, y = placed.getHeight() / 2f;
        placed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        placed.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The dialog must open already filled with the text being edited and in the label's own
        // typeface.
        assertEquals(from, dialog().mAddTextEditText.getText().toString());
        TextView label = placed.findViewById(R.id.tvPhotoEditorText);
        assertSame(label.getTypeface(), dialog().mAddTextEditText.getTypeface());
        typeAndDone(to);
    }

    /**
     * A recursive search of the view tree that ignores visibility; it stops at the first TextView
     * whose text matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void stickerTextEditAndSave() throws Exception {
        // Tab 0 must be the sticker tab, whose list the next step clicks.
        assertEquals("图案", activity.getBinding().tabLayout.getTabAt(0).getText().toString());
        int before = editor.getChildCount();
        // Sticker row 3 must add exactly one child to the editor; placing it is asynchronous, so
        // the count is awaited.
        clickRow(activity.getBinding().viewPager, R.id.sticker_rv, 3);
        waitFor(() -> editor.getChildCount() == before + 1);

        TextSettingsFragment texts = openTextTab();
        // Font row 2 and colour row 6 are chosen before the new text; row 6 is expected to give
        // red_color_picker.
        clickRow(texts.getView(), R.id.font_rv, 2);
        clickRow(texts.getView(), R.id.color_rv, 6);
        texts.binding.newBtn.performClick();
        typeAndDone("水印");
        View placed = placedText("水印");
        TextView label = placed.findViewById(R.id.tvPhotoEditorText);
        int red = ContextCompat.getColor(activity, R.color.red_color_picker);
        assertEquals(red, label.getCurrentTextColor());
        // selectedFont is the typeface chosen from the font list, and the placed label must use
        // that same object.
        Typeface font = texts.selectedFont;
        assertSame(font, label.getTypeface());
        // Row 4 is chosen before the second text so the two texts carry different fonts.
        clickRow(texts.getView(), R.id.font_rv, 4);
        texts.binding.newBtn.performClick();
        typeAndDone("二");
        View secondPlaced = placedText("二");
        TextView second = secondPlaced.findViewById(R.id.tvPhotoEditorText);

        // Edited text keeps its own font and colour.
        editPlaced(placed, "水印", "新字");
        assertEquals("新字", label.getText().toString());
        assertSame(font, label.getTypeface());
        assertEquals(red, label.getCurrentTextColor());
        editPlaced(secondPlaced, "二", "三");
        assertEquals("三", second.getText().toString());
        // After both edits each label still has the font it was placed with: the second has the
        // current selection, the first does not.
        assertSame(texts.selectedFont, second.getTypeface());
        assertFalse(font == second.getTypeface());

        // Saving is asynchronous, and the success text appears in the window when it finishes.
        activity.getBinding().btnSaveToAlbum.performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "保存成功"));
        assertEquals(1, TestGallery.inserted.size());
        Bitmap saved = TestGallery.read(TestGallery.inserted.get(0));
        assertNotNull(saved);
        // The saved image width equals the source drawable's intrinsic width, so saving works at
        // the photo's own size rather than the view's.
        assertEquals(saved.getWidth(), editor.getSource().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void emptyTextAddsNothing() {
        TextSettingsFragment texts = openTextTab();
        int before = editor.getChildCount();
        texts.binding.newBtn.performClick();
        // Done with empty text must place nothing and must close the dialog.
        typeAndDone("");
        assertEquals(before, editor.getChildCount());
        assertFalse(dialog() != null && dialog().isAdded());
    }

    @Test
    public void deniedStorageBeforeQShowsExplanationAndSavesNothing() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Saves the real SDK level and sets it to 28, so the pre-Q storage permission path runs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.getBinding().btnSaveToAlbum.performClick();
            // The explanation popup must already show at the moment the permission is requested.
            assertTrue(activity.infoPopup.isShowing());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Answers the permission request with a denial, using the request code and permissions
            // the activity asked with.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED});
            // Ten rounds of idle and 20 ms sleep give any save started by the denial time to reach
            // the gallery.
            for (int i = 0; i < 10; i++) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A denial must leave the gallery with nothing inserted.
        assertTrue(TestGallery.inserted.isEmpty());
    }
}
