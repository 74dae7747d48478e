// Stand-in for the camera/album module's camera device (no camera is served here): which camera is
// open and whether it previews; MagicCameraView shows a plain preview from this state.
package engine;

public final class CameraHolder {
    /** 0 is the back camera, 1 the front one. */
    public static int cameraId;
    public static boolean previewing;

    private CameraHolder() {
    }

    public static void open() {
        previewing = true;
    }

    public static void switchCamera() {
        cameraId = 1 - cameraId;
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
