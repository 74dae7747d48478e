package magiccore;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture to its file as PNG on a background thread, then tells the listener on the main
 * thread: the file, or null when it could not be written.
 */
public final class SavePictureTask implements Runnable {
    public interface OnPictureSavedListener {
        void onPictureSaved(File file);
    }

    public final File file;
    public final OnPictureSavedListener listener;
    private Bitmap bitmap;

    public SavePictureTask(File file, OnPictureSavedListener listener) {
        this.file = file;
        this.listener = listener;
    }

    /**
     * Called by the GL view with what it shows.
     */
    public final void execute(Bitmap picture) {
        bitmap = picture;
        new Thread(this).start();
    }

    @Override
    public final void run() {
        final File saved = save();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPictureSaved(saved);
            }
        });
    }

    private File save() {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
