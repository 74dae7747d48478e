/*
 * Builds a fragment-shader filter from one of two raw resources, with a strength uniform and a
 * singleStepOffset uniform that holds the size of one output pixel in texture coordinates. onInit
 * looks up both locations, onInitialized sets strength to 0.5, and each onOutputSizeChanged
 * records the size and queues a new offset for the next draw through setTexelSize. Every switch
 * has matching branches, except that type 0 also sets strength to 2.0 in onInit.
 */
package app.filter;

import android.opengl.GLES20;

import com.evrinix.piceditorps.R;

import gpu.GpuFilter;

public final class SketchFilter extends GpuFilter {
    public final int type;
    public int singleStepOffsetLocation;
    public int strengthLocation;

    public SketchFilter(int sketchType) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                Lut.get(sketchType));
        type = sketchType;
    }

    /**
     * Reads singleStepOffsetLocation at call time and hands it to UniformRunnable, so it needs
     * onInit to have found the location; for example 1080 by 1920 gives {1/1080, 1/1920}, and a
     * zero size yields Infinity.
     */
    public final void setTexelSize(float width, float height) {
        switch (this.type) {
            case 0: {
                int location = this.singleStepOffsetLocation;
                float[] offset = new float[]{1.0f / width, 1.0f / height};
                runOnDraw(new UniformRunnable(this, location, offset, 6));
                break;
            }
            default: {
                int location = this.singleStepOffsetLocation;
                float[] offset = new float[]{1.0f / width, 1.0f / height};
                runOnDraw(new UniformRunnable(this, location, offset, 6));
            }
        }
    }

    /**
     * Left empty because this filter creates no textures of its own.
     */
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onInit() {
        switch (type) {
            case 0:
                super.onInit();
                singleStepOffsetLocation = GLES20.glGetUniformLocation(programId, "singleStepOffset");
                strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
                // onInitialized also sets strength, to 0.5, for both types.
                setFloat(strengthLocation, 2.0f);
                break;
            default:
                super.onInit();
                singleStepOffsetLocation = GLES20.glGetUniformLocation(programId, "singleStepOffset");
                strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
        }
    }

    @Override
    public final void onInitialized() {
        switch (type) {
            case 0:
                super.onInitialized();
                setFloat(strengthLocation, 0.5f);
                break;
            default:
                super.onInitialized();
                setFloat(strengthLocation, 0.5f);
        }
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        switch (type) {
            case 0:
                outputWidth = width;
                outputHeight = height;
                setTexelSize((float) width, (float) height);
                break;
            default:
                outputWidth = width;
                outputHeight = height;
                setTexelSize((float) width, (float) height);
        }
    }

    private static class Lut {

        private static String get(int type) {
            // Type 1 reads the sketch resource; every other type number reads crayon.
            int id = R.raw.crayon;

            if (type == 1) {
                id = R.raw.sketch;
            }

            return ShaderReader.read(id);
        }
    }
}
