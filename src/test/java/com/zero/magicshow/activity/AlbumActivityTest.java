/*
 * Drives the album editing screen under Robolectric with native graphics. It feeds the screen a
 * generated two-colour picture, either from a cache file or from a gallery Uri. It then checks
 * what the picture area draws, what saving writes, and how a panel's apply and close buttons
 * change the screen and the engine's filter. The helpers build on one another: picture makes the
 * image, open launches the activity and waits for a visible fragment, shown renders the view, save
 * clicks save and reads back the file named in the toast, and assertPicture samples one pixel in
 * each half.
 */
package com.zero.magicshow.activity;

import static com.zero.magicshow.activity.CameraActivityTest.idleUntil;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.filter.FilterType;

import com.evrinix.piceditorps.R;

import engine.MagicEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testutil.TestGallery;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    /** A 40x30 picture, its left half `left` and its right half `right`. */
    static Bitmap picture(int left, int right) {
        // The 40x30 size is fixed because assertPicture's offsets of 5 and 35 at row 15 assume it,
        // which puts them well inside the left and right halves.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        // Only columns 0 to 19 are painted over the erased colour, so columns 20 to 39 keep the
        // right colour.
        new Canvas(bitmap).drawRect(0, 0, 20, 30, paint);
        return bitmap;
    }

    /** Opens the album screen on the picture at uri with the panel named by type. */
    public static AlbumActivity open(Uri uri, String type) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The picture Uri and the panel type reach the activity as intent extras under these two
        // keys.
        Intent intent = new Intent(context, AlbumActivity.class).putExtra("imageUrl", uri).putExtra("type", type);
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // Idles the main looper until a fragment is visible; idleUntil fails the test if none
        // appears within its polling rounds.
        idleUntil(() -> a.getVisibleFragment() != null);
        return a;
    }

    /**
     * Writes a red-left, blue-right PNG to picked.png in the cache directory, replacing it on
     * every call, then opens it. PNG is lossless, so the exact colours can be checked later.
     */
    public static AlbumActivity open(String type) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(Uri.fromFile(file), type);
    }

    /** What the picture area shows. */
    private static Bitmap shown(AlbumActivity a) {
        View view = a.imageView;
        // Draws the view into a bitmap of the view's own size, so the result shows where the
        // picture sits inside a larger view.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /** Saves and returns the picture written, after checking it went to the shared Pictures folder. */
    private static Bitmap save(AlbumActivity a) throws Exception {
        ShadowToast.reset();
        a.saveButton.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Keeps the toast text from its first '/' onward as the saved path. A toast without a '/'
        // gives an index of -1, and substring then throws.
        File saved = new File(text.substring(text.indexOf('/')));
        // The save must land directly in the public Pictures directory, not in a subfolder.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                saved.getParentFile());
        return BitmapFactory.decodeFile(saved.getPath());
    }

    private static void assertPicture(int left, int right, Bitmap bitmap, int x, int y) {
        // With a 40x30 picture drawn at offset (x, y), these points lie in the middle row of the
        // left half and of the right half.
        assertEquals(left, bitmap.getPixel(x + 5, y + 15));
        assertEquals(right, bitmap.getPixel(x + 35, y + 15));
    }

    @Test
    public void filterPanelChoiceThenSavePicture() throws Exception {
        AlbumActivity a = open("filter");
        assertEquals(View.VISIBLE, a.modifyControllerBlock.getVisibility());
        assertEquals(View.GONE, a.topBar.getVisibility());
        Bitmap screen = shown(a);
        // Expects the picture centred at its own size. For example, a 100x80 view gives an offset
        // of (30, 25).
        assertPicture(Color.RED, Color.BLUE, screen, (screen.getWidth() - 40) / 2, (screen.getHeight() - 30) / 2);
        RecyclerView list = a.findViewById(R.id.filter_recycler);
        // Clicking the item at adapter position 2 is expected to set BLACKCAT on the shared engine
        // instance.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FilterType.BLACKCAT, MagicEngine.instance.filterType);

        // Applying the panel must hide the fragment, swap the panel controls for the top bar and
        // keep the chosen filter.
        a.modifySaveButton.performClick();
        idleUntil(() -> a.getVisibleFragment() == null);
        assertEquals(View.VISIBLE, a.topBar.getVisibility());
        assertEquals(View.GONE, a.modifyControllerBlock.getVisibility());
        assertEquals(FilterType.BLACKCAT, MagicEngine.instance.filterType);

        Bitmap saved = save(a);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // The saved file keeps the source's 40x30 size and colours, with the halves sampled from
        // offset 0.
        assertPicture(Color.RED, Color.BLUE, saved, 0, 0);
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void galleryPictureIsShownAndSaved() throws Exception {
        // Without TestGallery, inserting into MediaStore gives no row that can be written; with
        // it, openOutputStream writes to a real file.
        TestGallery.install();
        Context context = ApplicationProvider.getApplicationContext();
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture(Color.GREEN, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumActivity a = open(uri, "adjust");
        Bitmap screen = shown(a);
        assertPicture(Color.GREEN, Color.YELLOW, screen, (screen.getWidth() - 40) / 2, (screen.getHeight() - 30) / 2);
        // A picture from the gallery is saved with its source colours too.
        assertPicture(Color.GREEN, Color.YELLOW, save(a), 0, 0);
    }

    @Test
    public void unreadablePictureIsToldAndClosesTheScreen() throws Exception {
        ShadowToast.reset();
        // A file path that does not exist, opened with the beauty panel, must finish the screen
        // and show a toast naming that path.
        AlbumActivity a = open(Uri.fromFile(new File("/no/such/picture.png")), "beauty");
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/no/such/picture.png"));
    }

    @Test
    public void closingPanelDropsItsChange() throws Exception {
        AlbumActivity a = open("filter");
        RecyclerView list = a.findViewById(R.id.filter_recycler);
        // Choosing the item at position 4 and then closing the panel must leave the engine at
        // FilterType.NONE.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        a.modifyCloseButton.performClick();
        idleUntil(() -> a.getVisibleFragment() == null);
        assertEquals(FilterType.NONE, MagicEngine.instance.filterType);
        assertEquals(View.VISIBLE, a.navigationLayout.getVisibility());
    }
}
