package app.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import gpu.GpuFilter;

/**
 * A uniform write queued with runOnDraw: kind 6 sets a vec2 uniform, initialising the filter first
 * if it has not been.
 */
public final class UniformRunnable implements Runnable {
    public final GpuFilter filter;
    public final int location;
    public final float[] value;
    public final int kind;

    public UniformRunnable(GpuFilter filter, int location, float[] value, int kind) {
        this.filter = filter;
        this.location = location;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 6 is the only kind the filters queue.
        filter.ifNeedInit();
        GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(value));
    }
}
