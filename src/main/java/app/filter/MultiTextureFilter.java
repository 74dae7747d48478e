/*
 * Builds a fragment-shader filter that samples up to three extra textures on units 3, 4 and 5,
 * with the shader picked among four raw resources by type. onInit looks up the sampler uniforms,
 * onBindTextures binds each texture whose id is not -1 and points its sampler at the matching
 * unit, onDrawFinished resets those units, and onDestroy deletes the textures and marks them -1.
 * Type 1 uses only two textures and also sends texel offsets from onOutputSizeChanged. Type 2
 * keeps its extra texture ids in curveLocation and secondLocation and its uniform locations in
 * thirdLocation, secondTextureId and thirdTextureId, so for that type the field roles are swapped.
 */
package app.filter;

import gl.GlUtils;

import android.opengl.GLES20;

import com.evrinix.piceditorps.R;

import gpu.GpuFilter;

public final class MultiTextureFilter extends GpuFilter {
    /**
     * Fixed at construction; values beyond 3, negatives included, take the hooks' default branch
     * like type 3, but Lut gives them the type 0 shader.
     */
    public final int type;
    /**
     * The curve sampler's uniform location for types 0, 1 and 3 onward; for type 2 it holds the
     * second texture id instead.
     */
    public int curveLocation;
    /**
     * Sampler location for the second texture (grey1Frame, mask or layerImage, by type); for type
     * 2 it holds the third texture id.
     */
    public int secondLocation;
    /**
     * Sampler location for the third texture in types 0 and 3 onward, the texelWidthOffset
     * location in type 1, and the curve sampler location in type 2.
     */
    public int thirdLocation;
    /**
     * -1 means no second texture; type 2's onInit overwrites it with the grey1Frame uniform
     * location.
     */
    public int secondTextureId = -1;
    /**
     * Starts at the Java default 0; the constructor sets -1 for types other than 1 and 2, while
     * onInit stores the texelHeightOffset location here for type 1 and the grey2Frame location for
     * type 2.
     */
    public int thirdTextureId;
    public final int[] textureHandles = new int[]{-1};

    public MultiTextureFilter(int filterType) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                Lut.get(filterType));
        type = filterType;
        // Repeats the array's initial -1; the switch then marks as empty the fields that hold
        // texture ids for each type, and type 1 needs nothing more because secondTextureId already
        // starts at -1.
        textureHandles[0] = -1;
        switch (filterType) {
            case 1:
                break;
            case 2:
                curveLocation = -1;
                secondLocation = -1;
                break;
            default:
                secondTextureId = -1;
                thirdTextureId = -1;
        }
    }

    @Override
    public final void onDestroy() {
        switch (type) {
            case 0:
                // Deletes all three texture slots in one call, then marks each -1 so the bind and
                // unbind hooks skip them from now on.
                GLES20.glDeleteTextures(3, new int[]{textureHandles[0], secondTextureId, thirdTextureId}, 0);
                textureHandles[0] = -1;
                secondTextureId = -1;
                thirdTextureId = -1;
                break;
            case 1:
                // Type 1 owns two textures, deleted in two calls; thirdTextureId is left alone
                // because for this type it holds a uniform location.
                GLES20.glDeleteTextures(1, textureHandles, 0);
                textureHandles[0] = -1;
                GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
                secondTextureId = -1;
                break;
            case 2:
                // Type 2 keeps its texture ids in textureHandles[0], curveLocation and
                // secondLocation, so those are the values deleted and reset.
                GLES20.glDeleteTextures(3, new int[]{textureHandles[0], curveLocation, secondLocation}, 0);
                textureHandles[0] = -1;
                curveLocation = -1;
                secondLocation = -1;
                break;
            default:
                GLES20.glDeleteTextures(3, new int[]{textureHandles[0], secondTextureId, thirdTextureId}, 0);
                textureHandles[0] = -1;
                secondTextureId = -1;
                thirdTextureId = -1;
        }
    }

    @Override
    public final void onDrawFinished() {
        switch (type) {
            case 0:
                // Each unit is reset only if its texture slot is set, matching the checks in
                // onBindTextures for units 3, 4 and 5.
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (secondTextureId != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (thirdTextureId != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 1:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (secondTextureId != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            case 2:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                // For type 2 these checks read curveLocation and secondLocation, because those
                // fields hold the texture ids.
                if (curveLocation != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (secondLocation != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                break;
            default:
                if (textureHandles[0] != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (secondTextureId != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE4, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
                if (thirdTextureId != -1) {
                    GlUtils.activeBindTexture(GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE_2D, 0, GLES20.GL_TEXTURE0);
                }
        }
    }

    @Override
    public final void onBindTextures() {
        switch (type) {
            case 0:
                if (textureHandles[0] != -1) {
                    // Units 3, 4 and 5 are paired with sampler values 3, 4 and 5; each texture and
                    // its uniform must use the same index.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                if (secondTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
                    GLES20.glUniform1i(secondLocation, 4);
                }
                if (thirdTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, thirdTextureId);
                    GLES20.glUniform1i(thirdLocation, 5);
                }
                break;
            case 1:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                if (secondTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
                    GLES20.glUniform1i(secondLocation, 4);
                }
                break;
            case 2:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    // Type 2 sets the curve sampler through thirdLocation and the grey frame
                    // samplers through secondTextureId and thirdTextureId, the locations stored by
                    // its onInit.
                    GLES20.glUniform1i(thirdLocation, 3);
                }
                if (curveLocation != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveLocation);
                    GLES20.glUniform1i(secondTextureId, 4);
                }
                if (secondLocation != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondLocation);
                    GLES20.glUniform1i(thirdTextureId, 5);
                }
                break;
            default:
                if (textureHandles[0] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                    GLES20.glUniform1i(curveLocation, 3);
                }
                if (secondTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
                    GLES20.glUniform1i(secondLocation, 4);
                }
                if (thirdTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, thirdTextureId);
                    GLES20.glUniform1i(thirdLocation, 5);
                }
        }
    }

    @Override
    public final void onInit() {
        switch (type) {
            case 0:
                super.onInit();
                // Looks up three sampler locations after super.onInit; a name the shader lacks
                // yields -1, and GL ignores uniform calls made with -1.
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                secondLocation = GLES20.glGetUniformLocation(programId, "grey1Frame");
                thirdLocation = GLES20.glGetUniformLocation(programId, "grey2Frame");
                break;
            case 1:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                secondLocation = GLES20.glGetUniformLocation(programId, "mask");
                // Type 1 puts the texel offset locations in thirdLocation and thirdTextureId, and
                // onOutputSizeChanged writes them.
                thirdLocation = GLES20.glGetUniformLocation(programId, "texelWidthOffset");
                thirdTextureId = GLES20.glGetUniformLocation(programId, "texelHeightOffset");
                break;
            case 2:
                super.onInit();
                // Type 2 stores its locations in other fields, which leaves curveLocation and
                // secondLocation free for texture ids.
                thirdLocation = GLES20.glGetUniformLocation(programId, "curve");
                secondTextureId = GLES20.glGetUniformLocation(programId, "grey1Frame");
                thirdTextureId = GLES20.glGetUniformLocation(programId, "grey2Frame");
                break;
            default:
                super.onInit();
                curveLocation = GLES20.glGetUniformLocation(programId, "curve");
                secondLocation = GLES20.glGetUniformLocation(programId, "layerImage");
                thirdLocation = GLES20.glGetUniformLocation(programId, "greyFrame");
        }
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        switch (type) {
            case 1:
                // Type 1 also sends one-texel offsets: width 720 gives 1/720, about 0.00139, and a
                // zero size gives Infinity. glUniform1f affects the program in use, so the
                // filter's program must be bound when this runs.
                outputWidth = width;
                outputHeight = height;
                GLES20.glUniform1f(thirdLocation, 1.0f / ((float) width));
                GLES20.glUniform1f(thirdTextureId, 1.0f / ((float) height));
                return;
            default:
                // Other types only record the new size.
                outputWidth = width;
                outputHeight = height;
        }
    }

    @Override
    public final void onInitialized() {
        switch (type) {
            case 0:
                super.onInitialized();
                // Types 0 and 1 queue a TextureSetupRunnable with kinds 20 and 26, while type 2
                // and all later types queue a FilterRunnable with kinds 13 and 20.
                runOnDraw(new TextureSetupRunnable(20, this));
                break;
            case 1:
                super.onInitialized();
                runOnDraw(new TextureSetupRunnable(26, this));
                break;
            case 2:
                super.onInitialized();
                runOnDraw(new FilterRunnable(this, 13));
                break;
            default:
                super.onInitialized();
                runOnDraw(new FilterRunnable(this, 20));
        }
    }

    private static class Lut {

        private static String get(int type) {
            // Type 0 and any type without a case use this resource; for example get(2) picks
            // sunset, while get(7) stays at calm.
            int id = R.raw.calm;

            switch (type) {
                case 1:
                    id = R.raw.healthy;
                    break;
                case 2:
                    id = R.raw.sunset;
                    break;
                case 3:
                    id = R.raw.warm;
                    break;
            }

            return ShaderReader.read(id);
        }
    }
}
