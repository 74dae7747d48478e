/*
 * Callback carrying text, its color and its typeface for the editor.
 */
package app.editor;

import android.graphics.Typeface;

public interface TextStyleListener {

    void addText(String inputText, int color, Typeface typeface);
}
