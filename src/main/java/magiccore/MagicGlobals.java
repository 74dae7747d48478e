package magiccore;

import android.content.Context;

import magicbase.BaseGLView;

/**
 * The context and the GL view of the camera or album screen created last. Filters read their
 * shaders through context; pictures are saved from view.
 */
public final class MagicGlobals {
    public static Context context;
    public static BaseGLView view;

    private MagicGlobals() {
    }
}
