/*
 * Keeps a text paint styled from an AppearanceSpec and a cached width of text measured with that
 * paint, for an owner that is held only weakly. setTextAppearance applies the spec's measuring
 * attributes, then the owner's drawable state, then the drawing attributes, marks the width stale
 * and notifies the owner.
 */
package app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.Nullable;

import app.font.AppearanceCallback;
import app.text.AppearanceSpec;

import java.lang.ref.WeakReference;

public final class TextAppearanceHelper {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final AppearanceCallback appearanceCallback;

    public AppearanceSpec appearance;
    public float textWidth;
    public boolean textWidthDirty = true;

    public WeakReference<TextAppearanceOwner> ownerRef = new WeakReference<>(null); // initialize so ref is never null

    public TextAppearanceHelper(TextAppearanceOwner owner) {
        appearanceCallback = new AppearanceCallback(1, this);
        ownerRef = new WeakReference<>(owner);
    }

    public final float measureTextWidth(@Nullable final String text) {
        // While the cache is clean, the stored width is returned whatever text is passed, and only
        // a new appearance marks it stale. Null text measures as 0 and is cached too.
        if (!textWidthDirty) {
            return textWidth;
        }
        float textWidth = text == null ? 0f : paint.measureText((CharSequence) text, 0, text.length());
        this.textWidth = textWidth;
        textWidthDirty = false;
        return textWidth;
    }

    public final void setTextAppearance(@Nullable AppearanceSpec appearance, Context context) {
        // Passing null stores it and notifies the owner, but leaves the paint and the cached width
        // unchanged.
        if (this.appearance != appearance) {
            this.appearance = appearance;
            if (appearance != null) {
                TextPaint textPaint = paint;
                AppearanceCallback callback = appearanceCallback;
                appearance.applyMeasure(context, textPaint, callback);
                TextAppearanceOwner owner = ownerRef.get();
                if (owner != null) {
                    textPaint.drawableState = owner.getState();
                }
                appearance.applyDraw(context, textPaint, callback);
                textWidthDirty = true;
            }
            TextAppearanceOwner owner = ownerRef.get();
            if (owner != null) {
                owner.onAppearanceChanged();
                owner.onStateChange(owner.getState());
            }
        }
    }
}
