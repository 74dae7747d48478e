/*
 * Writes a picked font or color back into a TextSettingsFragment. The fragment builds one instance
 * per adapter, with kind 0 for fonts and 1 for colors.
 */
package app.editor;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import ui.ValueCallback;

public final class SelectionCallbackImpl implements ValueCallback {

    // 0 receives a typeface, any other value a color resource id
    public final int kind;
    public final TextSettingsFragment target;

    @Override
    public void onValue(Object value) {
        switch (kind) {
            case 0:
                this.target.selectedFont = (Typeface) value;
                break;

            default: {
                // Here the value is a color resource id, which becomes an ARGB int; requireContext
                // throws if the fragment is no longer attached.
                int colorResId = ((Number) value).intValue();
                Context context = this.target.requireContext();
                this.target.selectedColor = ContextCompat.getColor(context, colorResId);
                break;
            }
        }
    }

    public SelectionCallbackImpl(TextSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }
}
