/*
 * Requests a new render of the camera view each time the surface texture reports that a frame is
 * available.
 */
package app.bubble;

import android.graphics.SurfaceTexture;

import com.zero.magicshow.core.widget.MagicCameraView;

/**
 * Updates the camera view as frames get refreshed
 */
public final class CameraFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final MagicCameraView view;
    public CameraFrameListener(MagicCameraView v){
        view = v;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture){
        view.requestRender();
    }
}
