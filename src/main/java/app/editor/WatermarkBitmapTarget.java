package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

import photo.EditorState;
import photo.StickerDelegate;
import photo.StickerLayer;
import target.SizedTarget;

/**
 * Load target sized 256x256; every bitmap it receives becomes a new sticker layer on the editor.
 */
public final class WatermarkBitmapTarget extends SizedTarget {

    public final StickerFragment fragment;

    public WatermarkBitmapTarget(StickerFragment fragment) {
        super(256, 256);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource) {
        var bitmap = (Bitmap) resource;
        StickerHost host = fragment.host;
        // With no host set on the fragment the loaded bitmap is dropped.
        if (host != null) {
            // The host must be a WatermarkActivity whose getPhotoEditor returns an EditorState, or
            // these casts throw.
            EditorState editorState = (EditorState) ((WatermarkActivity) host).getPhotoEditor();
            StickerDelegate delegate = new StickerDelegate(editorState.anchorView, editorState.photoEditorView,
                    editorState.sourceImage, true, editorState.stickerConfig, editorState.textLayers);
            StickerLayer sticker = new StickerLayer(editorState.photoEditorView, delegate,
                    editorState.textLayers, editorState.layerManager);
            ImageView stickerImage = sticker.imageView;
            // A sticker without an image view is still added, just with no bitmap.
            if (stickerImage != null) {
                stickerImage.setImageBitmap(bitmap);
            }
            editorState.addLayer(sticker);
        }
    }

    /**
     * No reference to the bitmap is kept here, so there is nothing to clear.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
