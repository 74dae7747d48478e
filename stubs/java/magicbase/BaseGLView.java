// Stand-in for the camera/album module's GLSurfaceView base (its renderer is not served): a plain
// View that keeps the chosen filter, and on each requestRender runs that filter's init and draw
// (its runOnDraw queue) on the UI thread before redrawing what the subclass shows.
package magicbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.filter.FilterType;

import gpu.GpuFilter;

import magiccore.SavePictureTask;

public abstract class BaseGLView extends View {
    protected GpuFilter filter;
    protected GLScaleType scaleType = GLScaleType.CENTER_INSIDE;

    private final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    public BaseGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the filter with the one the type builds (none for NONE) and renders again.
     */
    public void setFilter(FilterType type) {
        if (filter != null) {
            filter.destroy();
        }
        filter = type.newFilter();
        requestRender();
    }

    public void setGLScaleType(GLScaleType type) {
        scaleType = type;
        requestRender();
    }

    /**
     * Safe from any thread: the render runs on the UI thread.
     */
    public void requestRender() {
        post(renderTask);
    }

    /**
     * Hands the task what the view shows; the task writes it and tells its listener.
     */
    public abstract void savePicture(SavePictureTask task);

    private void render() {
        if (filter != null) {
            filter.ifNeedInit();
            filter.onOutputSizeChanged(getWidth(), getHeight());
            filter.draw(0);
        }
        invalidate();
    }
}
