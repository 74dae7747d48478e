package magiccore;

import android.os.Environment;

import java.io.File;

/**
 * Where the camera and album screens write their pictures: the shared Pictures folder, where the
 * gallery shows them.
 */
public final class PictureFiles {
    private PictureFiles() {
    }

    public static File create(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
    }
}
