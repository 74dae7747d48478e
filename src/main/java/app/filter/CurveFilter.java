/*
 * Builds a fragment-shader filter whose source comes from one of eight raw resources chosen by the
 * type number, paired with a pass-through vertex shader. Each lifecycle hook switches on type, and
 * in every hook except onInitialized all branches do the same work. onInit looks up the curve
 * sampler location first. onBindTextures then binds textureHandles[0] to texture unit 3 before
 * drawing, and onDrawFinished calls GlUtils.activeBindTexture for unit 3 with texture name 0 and
 * unit 0. onDestroy deletes the texture and resets the handle to -1, and while the handle is -1
 * both binding and unbinding are skipped.
 */
package app.filter;

import gl.GlUtils;

import android.opengl.GLES20;

import com.evrinix.piceditorps.R;

import gpu.GpuFilter;

/**
 * The type number picks the shader source through Lut and, in onInitialized, which setup runnable
 * is queued; the other hooks act the same for every type.
 */
public final class CurveFilter extends GpuFilter {
    /**
     * Fixed at construction; 1 to 7 pick their own shader in Lut, while 0 and any other value,
     * negative ones included, use the same shader.
     */
    public final int type;
    /**
     * Uniform location of the shader's curve sampler, found in onInit from programId; it holds the
     * Java default 0 until then, so it means nothing before onInit has run.
     */
    public int curveLocation;
    /**
     * A one-element array so it can be passed straight to glDeleteTextures; -1 marks no texture
     * and makes onBindTextures and onDrawFinished skip their GL calls.
     */
    public final int[] textureHandles = new int[]{-1};

    /**
     * Lut.get is evaluated inside the super call, so the resource is read before type is stored;
     * it depends only on the argument, not on any field.
     */
    public CurveFilter(int curveType) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                Lut.get(curveType));
        this.type = curveType;
    }

    @Override
    public final void onDestroy() {
        switch (type) {
            case 0:
                // Deletes whatever name textureHandles[0] holds, -1 included; resetting to -1
                // keeps a later onBindTextures from binding the deleted name and makes a repeated
                // onDestroy pass -1 rather than the old name.
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 1:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 2:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 3:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 4:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 5:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            case 6:
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
            default:
                // Types outside 0 to 6 land here and get the same handling as the numbered cases.
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                break;
        }
    }

    @Override
    public final void onDrawFinished() {
        switch (type) {
            case 0:
                // Runs only when a texture name is set, matching the check in onBindTextures, and
                // uses the same unit 3 that was bound there.
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 1:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 2:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 3:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 4:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 5:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 6:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            default:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
        }
    }

    @Override
    public final void onBindTextures() {
        switch (type) {
            case 0:
                if (textureHandles[0] != -1) {
                    // The curve texture goes on unit 3 and the sampler is set to index 3; the two
                    // numbers must stay in step, or the shader samples whatever is bound on
                    // another unit.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    // glUniform1i acts on the program currently in use, so this hook must run
                    // while this filter's program is bound.
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 1:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 2:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 3:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 4:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 5:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            case 6:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
            default:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                break;
        }
    }

    @Override
    public final void onInit() {
        switch (type) {
            case 0:
                // The lookup reads programId after super.onInit; if the shader has no active
                // uniform named curve, GL returns -1, and later glUniform1i calls with -1 are
                // ignored.
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 1:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 2:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 3:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 4:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 5:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            case 6:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
            default:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                break;
        }
    }

    @Override
    public final void onInitialized() {
        // Queues a setup task for the next draw once super.onInitialized returns. Types 0 to 4 use
        // one runnable class and 5 onward another, each with its own kind number.
        switch (type) {
            // Each type passes a different kind number, except that type 7 and any out-of-range
            // type share FilterRunnable kind 21, and type 2 reuses 21 but with
            // TextureSetupRunnable.
            case 0:
                super.onInitialized();
                // The runnable receives this, so when it runs on draw it can reach the public
                // fields such as textureHandles and curveLocation.
                runOnDraw(new TextureSetupRunnable(16, this));
                break;
            case 1:
                super.onInitialized();
                runOnDraw(new TextureSetupRunnable(17, this));
                break;
            case 2:
                super.onInitialized();
                runOnDraw(new TextureSetupRunnable(21, this));
                break;
            case 3:
                super.onInitialized();
                runOnDraw(new TextureSetupRunnable(23, this));
                break;
            case 4:
                super.onInitialized();
                runOnDraw(new TextureSetupRunnable(24, this));
                break;
            case 5:
                super.onInitialized();
                runOnDraw(new FilterRunnable(this, 1));
                break;
            case 6:
                super.onInitialized();
                runOnDraw(new FilterRunnable(this, 8));
                break;
            default:
                super.onInitialized();
                // This branch has no break, but as the last branch it simply ends the switch.
                runOnDraw(new FilterRunnable(this, 21));
        }
    }

    /**
     * Maps the type number to a raw shader resource and reads it as text for the constructor.
     */
    private static class Lut {

        private static String get(int type) {
            // Starts at the type 0 resource, so type 0 and any number without a case below use it;
            // for example get(3) picks emerald, while get(9) or get(-1) keeps antique.
            int id = R.raw.antique;

            switch (type) {
                case 1:
                    id = R.raw.blackcat;
                    break;
                case 2:
                    id = R.raw.cool;
                    break;
                case 3:
                    id = R.raw.emerald;
                    break;
                case 4:
                    id = R.raw.evergreen;
                    break;
                case 5:
                    id = R.raw.latte;
                    break;
                case 6:
                    id = R.raw.romance;
                    break;
                case 7:
                    id = R.raw.whitecat;
                    break;
            }

            // ShaderReader.read turns the resource id into the fragment shader source string
            // handed to the superclass.
            return ShaderReader.read(id);
        }
    }
}
