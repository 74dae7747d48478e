package compat;

import androidx.activity.result.ActivityResultCallback;

import com.evrinix.piceditorps.crop.ReadyActivity;
import com.evrinix.piceditorps.watermark.WatermarkActivity;

import app.listeners.MessageDialog;

/**
 * Answer to a screen's storage permission request. Kind 2 (crop): the explanation popup goes away,
 * and a grant saves the crop. Kind 3 (watermark): a grant starts the save. A denial saves nothing.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final Object owner;

    public PermissionResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (kind == 2) {
            ReadyActivity activity = (ReadyActivity) owner;
            MessageDialog popup = activity.infoPopup;
            if (popup != null) popup.dismiss();
            if (granted) activity.saveImage();
        } else if (granted) {
            ((WatermarkActivity) owner).save();
        }
    }
}
