package com.evrinix.piceditorps.crop;

import androidx.activity.result.ActivityResultCallback;

import app.listeners.MessageDialog;

/**
 * Answer to the crop screen's storage permission request (kind 2): the explanation popup goes
 * away, and a grant saves the crop.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final ReadyActivity activity;

    public PermissionResultCallback(int kind, ReadyActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        MessageDialog popup = activity.infoPopup;
        if (popup != null) popup.dismiss();
        if (granted) activity.saveImage();
    }
}
