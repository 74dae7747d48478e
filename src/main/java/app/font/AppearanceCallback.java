package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import app.widget.TextAppearanceHelper;
import app.widget.TextAppearanceOwner;

/**
 * Font callback of a text appearance. Kind 1, the one the tree creates, serves a
 * TextAppearanceHelper: a font that arrives after the paint was set up marks the cached text width
 * dirty and tells the owner.
 */
public final class AppearanceCallback extends TextAppearanceFontCallback {
    public final int kind;
    public final TextAppearanceHelper helper;

    public AppearanceCallback(int kind, TextAppearanceHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // A font resolved during the setup call is already in the paint, so nothing is stale.
        if (fontResolvedSynchronously) {
            return;
        }
        textChanged();
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // The fallback font stays in the paint, which may measure differently from the one asked for.
        textChanged();
    }

    private void textChanged() {
        helper.textWidthDirty = true;
        TextAppearanceOwner owner = helper.ownerRef.get();
        if (owner != null) {
            owner.onAppearanceChanged();
        }
    }
}
