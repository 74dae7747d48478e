package com.evrinix.piceditorps.watermark;

import androidx.activity.result.ActivityResultCallback;

/**
 * Answer to the watermark screen's storage permission request (kind 3): a grant starts the save,
 * a denial saves nothing.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final WatermarkActivity activity;

    public PermissionResultCallback(int kind, WatermarkActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            this.activity.save();
        }
    }
}
