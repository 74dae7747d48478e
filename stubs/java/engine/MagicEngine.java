// Stand-in for the camera/album module's engine facade (its GL renderer and camera are not
// served): remembers the requested filter, beauty and adjust values, hands the filter to the
// current GL view and renders again, and switches the stand-in camera (whose new frame renders).
package engine;

import app.filter.FilterType;

import magiccore.MagicGlobals;

public class MagicEngine {
    public static MagicEngine instance;

    public FilterType filterType = FilterType.NONE;
    public float beautySigma = 1.0f;
    public int beautyLevel;
    /** By adjust kind: 0 brightness, 1 contrast, 2 saturation. */
    public final float[] adjustValues = new float[3];

    public void setFilter(FilterType type) {
        filterType = type;
        MagicGlobals.view.setFilter(type);
    }

    public void switchCamera() {
        CameraHolder.switchCamera();
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
        MagicGlobals.view.requestRender();
    }

    public void setAdjust(int kind, float value) {
        adjustValues[kind] = value;
        MagicGlobals.view.requestRender();
    }

    public void setBeautySigma(float sigma) {
        beautySigma = sigma;
        MagicGlobals.view.requestRender();
    }
}
