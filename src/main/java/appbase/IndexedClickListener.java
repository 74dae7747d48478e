package appbase;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import animation.ViewAnimations;

import callbacks.CameraActionCallback;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.activity.AlbumActivity;
import com.zero.magicshow.activity.CameraActivity;

import editbase.BaseEditFragment;

import magiccore.MagicGlobals;
import magiccore.PictureFiles;
import magiccore.SavePictureTask;

/**
 * Click listener of the album (kind 6) and camera (kind 7) screens; the view's id picks the
 * action.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public IndexedClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (kind) {
            case 6: {
                AlbumActivity activity = (AlbumActivity) owner;
                if (id == R.id.image_edit_back) {
                    activity.handleBack();
                } else if (id == R.id.image_edit_save) {
                    // The picture as shown goes to a new file named by the current time.
                    String fileName = System.currentTimeMillis() + ".png";
                    MagicGlobals.view.savePicture(new SavePictureTask(
                            PictureFiles.create(fileName), activity.editCallback));
                } else {
                    // The open panel's close button drops its changes, its save button keeps them.
                    BaseEditFragment fragment = (BaseEditFragment) activity.getVisibleFragment();
                    fragment.close(id == R.id.image_edit_modify_controller_save);
                }
                return;
            }
            default: {
                CameraActivity activity = (CameraActivity) owner;
                if (id == R.id.back_iv) {
                    activity.handleBack();
                } else if (id == R.id.camera_filter) {
                    // The panel slides up from below by its own height.
                    activity.filterLayout.setVisibility(View.VISIBLE);
                    ViewAnimations.animateY(activity.filterLayout, activity.filterLayout.getHeight(), 0,
                            new CameraActionCallback(activity, 0));
                } else if (id == R.id.camera_closefilter) {
                    ViewAnimations.animateY(activity.filterLayout, 0, activity.filterLayout.getHeight(),
                            new CameraActionCallback(activity, 1));
                } else if (id == R.id.camera_shutter) {
                    if (activity.mode != 1) {
                        activity.toggleRecording();
                    } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                            || Build.VERSION.SDK_INT >= 29) {
                        // From API 29 on, saving needs no storage permission.
                        activity.takePhoto();
                    } else {
                        activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                } else if (id == R.id.camera_switch) {
                    activity.cameraHelper.switchCamera();
                } else {
                    // Mode 1 takes photos, mode 2 records; leaving mode 2 ends a recording.
                    if (activity.recording) {
                        activity.toggleRecording();
                    }
                    activity.mode = activity.mode == 1 ? 2 : 1;
                    activity.modeButton.setImageResource(
                            activity.mode == 1 ? R.drawable.magic_mode_photo : R.drawable.magic_mode_video);
                }
                return;
            }
        }
    }
}
