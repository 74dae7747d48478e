// Stand-in for the camera module's GL preview (no camera or renderer is served): opens the stand-in
// camera with the frame listener that renders each new frame, starts the orientation watcher,
// shows a plain preview whose colour tells the back camera from the front one (with a red dot
// while recording), and saves that preview frame.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.bubble.CameraFrameListener;

import engine.CameraHolder;

import magicbase.BaseGLView;

import magiccore.OrientationWatcher;
import magiccore.SavePictureTask;

public class MagicCameraView extends BaseGLView {
    private static final int PREVIEW_WIDTH = 480;
    private static final int PREVIEW_HEIGHT = 640;

    public boolean recordingEnabled;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CameraHolder.open(new CameraFrameListener(this));
        OrientationWatcher.start(context);
    }

    @Override
    public void savePicture(SavePictureTask task) {
        Bitmap frame = Bitmap.createBitmap(PREVIEW_WIDTH, PREVIEW_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(previewColor());
        task.execute(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(previewColor());
        if (recordingEnabled) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - 40, 40, 16, paint);
        }
    }

    private int previewColor() {
        if (!CameraHolder.previewing) {
            return Color.BLACK;
        }
        return CameraHolder.cameraId == 0 ? Color.rgb(0x44, 0x55, 0x66) : Color.rgb(0x55, 0x66, 0x44);
    }
}
