package app.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import gpu.GpuFilter;

/**
 * First-draw setup of the curve and multi-texture filters, run from their runOnDraw queue on the
 * drawing thread. Kinds 1, 8 and 21 give a CurveFilter its curve texture; kinds 13 and 20 give a
 * MultiTextureFilter its curve and frame textures. The curve is the identity table and the frames
 * are blank.
 */
public final class FilterRunnable implements Runnable {
    public final GpuFilter filter;
    public final int kind;

    public FilterRunnable(GpuFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // latte
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = curveTexture();
                return;
            }
            case 8: {
                // romance
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = curveTexture();
                return;
            }
            case 13: {
                // sunset: the texture names go into curveLocation and secondLocation, whose
                // uniform locations onInit put into secondTextureId and thirdTextureId.
                MultiTextureFilter multiFilter = (MultiTextureFilter) filter;
                multiFilter.textureHandles[0] = curveTexture();
                multiFilter.curveLocation = frameTexture();
                multiFilter.secondLocation = frameTexture();
                return;
            }
            case 20: {
                // warm, and every type from 4 on
                MultiTextureFilter multiFilter = (MultiTextureFilter) filter;
                multiFilter.textureHandles[0] = curveTexture();
                multiFilter.secondTextureId = frameTexture();
                multiFilter.thirdTextureId = frameTexture();
                return;
            }
            default: {
                // whitecat, and every curve type from 8 on
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = curveTexture();
                return;
            }
        }
    }

    /**
     * A 256 x 1 RGBA table whose entry i maps each channel value i to itself.
     */
    static int curveTexture() {
        byte[] table = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            table[i * 4] = (byte) i;
            table[i * 4 + 1] = (byte) i;
            table[i * 4 + 2] = (byte) i;
            table[i * 4 + 3] = (byte) 255;
        }
        return texture(256, table);
    }

    /**
     * A blank frame: one fully transparent pixel.
     */
    static int frameTexture() {
        return texture(1, new byte[4]);
    }

    private static int texture(int width, byte[] pixels) {
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, names[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, 1, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixels));
        return names[0];
    }
}
