package app.text;

import android.content.Context;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * A text appearance style read through Material's TextAppearance, applied in two steps: the
 * measure step (font, size, letter spacing) and the draw step (colours, shadow) on top of it.
 */
public class AppearanceSpec extends TextAppearance {

    public AppearanceSpec(Context context, int textAppearanceRes) {
        super(context, textAppearanceRes);
    }

    public final void applyMeasure(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        updateMeasureState(context, paint, callback);
    }

    public final void applyDraw(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        updateDrawState(context, paint, callback);
    }
}
