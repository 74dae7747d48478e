package testutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;

/**
 * The gallery for tests: Robolectric answers MediaStore inserts with a made-up Uri and its
 * openOutputStream throws without a provider. This provider (authority "media") keeps each inserted
 * row as a file, so the bytes the app writes can be read back, and serves them to content:// reads.
 */
public final class TestGallery extends ContentProvider {
    /**
     * Named in robolectric.properties: a shadow with no methods, so the framework's own
     * MediaStore.Images.Media.getBitmap decodes the picture as on a phone, in place of Robolectric's
     * default shadow that answers a blank 100x100 bitmap.
     */
    @Implements(MediaStore.Images.Media.class)
    public static final class FrameworkImagesMedia {
    }

    /** Rows inserted since install(), oldest first. */
    public static final List<Uri> inserted = new ArrayList<>();
    private static final File DIR;

    static {
        try {
            DIR = Files.createTempDirectory("test-gallery").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void install() {
        inserted.clear();
        Robolectric.setupContentProvider(TestGallery.class, "media");
    }

    /** The image written to a gallery Uri, or null when nothing decodable was written. */
    public static Bitmap read(Uri uri) {
        return BitmapFactory.decodeFile(file(uri).getPath());
    }

    private static File file(Uri uri) {
        return new File(DIR, ContentUris.parseId(uri) + ".img");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, inserted.size() + 1);
        file(row).delete();
        inserted.add(row);
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        try {
            file(uri).createNewFile();
        } catch (IOException e) {
            throw new java.io.FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
