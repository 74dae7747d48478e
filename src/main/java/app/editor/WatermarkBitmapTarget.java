/*
 * Glide target that takes a loaded sticker bitmap and adds it as an image to the host activity's
 * PhotoEditor.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WatermarkBitmapTarget extends CustomTarget<Bitmap> {

    public final StickerFragment fragment;

    public WatermarkBitmapTarget(StickerFragment fragment) {
        // Gives Glide 256 by 256 pixels as the target size to load the bitmap for.
        super(256, 256);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        var bitmap = (Bitmap) resource;
        StickerHost host = fragment.host;
        // A fragment without a host drops the bitmap with no error.
        if (host != null) {
            // The host must be a WatermarkActivity whose getPhotoEditor returns an editor, or
            // this cast throws.
            PhotoEditor photoEditor = (PhotoEditor) ((WatermarkActivity) host).getPhotoEditor();
            photoEditor.addImage(bitmap);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
