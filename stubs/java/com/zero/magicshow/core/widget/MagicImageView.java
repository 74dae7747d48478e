// Stand-in for the album module's GL image view (its renderer is not served): shows its bitmap
// fitted inside the view, and saves that bitmap (with none, an empty frame the size of the view).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import magicbase.BaseGLView;

import magiccore.SavePictureTask;

public class MagicImageView extends BaseGLView {
    private Bitmap bitmap;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestRender();
    }

    @Override
    public void savePicture(SavePictureTask task) {
        task.execute(bitmap != null ? bitmap
                : Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // CENTER_INSIDE: the whole picture, scaled down to fit and centred.
        float scale = Math.min(1.0f, Math.min(getWidth() / (float) bitmap.getWidth(),
                getHeight() / (float) bitmap.getHeight()));
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
    }
}
