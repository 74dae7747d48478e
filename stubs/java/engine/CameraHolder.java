// Stand-in for the camera/album module's camera device (no camera is served here): which camera is
// open and whether it previews; MagicCameraView shows a plain preview from this state. Each new
// frame (preview start, camera switch) is handed to the frame listener the view opened it with.
package engine;

import android.graphics.SurfaceTexture;

public final class CameraHolder {
    /** 0 is the back camera, 1 the front one. */
    public static int cameraId;
    public static boolean previewing;
    public static SurfaceTexture.OnFrameAvailableListener frameListener;

    private CameraHolder() {
    }

    public static void open(SurfaceTexture.OnFrameAvailableListener listener) {
        frameListener = listener;
        previewing = true;
        frameListener.onFrameAvailable(null);
    }

    public static void switchCamera() {
        cameraId = 1 - cameraId;
        frameListener.onFrameAvailable(null);
    }

    /**
     * Stops the preview; with resetCamera the next screen opens the back camera again.
     */
    public static void release(boolean resetCamera) {
        previewing = false;
        if (resetCamera) {
            cameraId = 0;
        }
    }
}
