package app.filter;

import gpu.GpuFilter;

/**
 * First-draw setup of the curve and multi-texture filters that FilterRunnable does not cover.
 * Kinds 16, 17, 21, 23 and 24 give a CurveFilter (antique, blackcat, cool, emerald, evergreen) its
 * curve texture; kind 20 (calm) and kind 26 (healthy) give a MultiTextureFilter its textures.
 */
public final class TextureSetupRunnable implements Runnable {
    public final int kind;
    public final GpuFilter filter;

    public TextureSetupRunnable(int kind, GpuFilter filter) {
        this.kind = kind;
        this.filter = filter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16: {
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = FilterRunnable.curveTexture();
                return;
            }
            case 17: {
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = FilterRunnable.curveTexture();
                return;
            }
            case 20: {
                // calm: grey1Frame on unit 4, grey2Frame on unit 5
                MultiTextureFilter multiFilter = (MultiTextureFilter) filter;
                multiFilter.textureHandles[0] = FilterRunnable.curveTexture();
                multiFilter.secondTextureId = FilterRunnable.frameTexture();
                multiFilter.thirdTextureId = FilterRunnable.frameTexture();
                return;
            }
            case 21: {
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = FilterRunnable.curveTexture();
                return;
            }
            case 23: {
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = FilterRunnable.curveTexture();
                return;
            }
            case 26: {
                // healthy: the mask on unit 4; thirdTextureId holds a uniform location here and
                // stays as it is.
                MultiTextureFilter multiFilter = (MultiTextureFilter) filter;
                multiFilter.textureHandles[0] = FilterRunnable.curveTexture();
                multiFilter.secondTextureId = FilterRunnable.frameTexture();
                return;
            }
            default: {
                CurveFilter curveFilter = (CurveFilter) filter;
                curveFilter.textureHandles[0] = FilterRunnable.curveTexture();
                return;
            }
        }
    }
}
