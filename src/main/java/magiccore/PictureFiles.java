package magiccore;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera and album screens write their pictures: the app's own Pictures folder.
 */
public final class PictureFiles {
    private PictureFiles() {
    }

    public static File create(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    }
}
