package callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import adapters.FilterAdapter;

import app.filter.FilterType;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.activity.CameraActivity;

import java.io.File;

import magiccore.SavePictureTask;

/**
 * The camera screen's callbacks: the storage permission's answer (granted takes the photo), the
 * saved photo (the user is told where it went) and the filter strip's choice (passed to the
 * engine).
 */
public final class CameraCallback implements ActivityResultCallback<Boolean>,
        SavePictureTask.OnPictureSavedListener, FilterAdapter.OnFilterChangeListener {
    public final CameraActivity activity;

    public CameraCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.takePhoto();
        }
    }

    @Override
    public void onPictureSaved(File file) {
        Toast.makeText(activity, file != null ? activity.getString(R.string.magic_saved, file.getPath())
                : activity.getString(R.string.magic_save_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFilterChanged(FilterType type) {
        activity.cameraHelper.setFilter(type);
    }
}
