package app.editor;

import android.graphics.Typeface;
import android.view.View;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import ja.burhanrashid52.photoeditor.TextStyleBuilder;

/**
 * Restyles and re-texts a text view already placed on the photo editor, keeping the layer list in
 * step.
 */
public final class EditorTextListener implements TextStyleListener {

    public final WatermarkActivity activity;
    public final View rootView;

    public EditorTextListener(WatermarkActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void addText(String inputText, int textColor, Typeface typeface) {
        TextStyleBuilder styleBuilder = new TextStyleBuilder();
        // The collected properties reach the view only through applyStyle, so keys must be set before
        // that call.
        styleBuilder.withTextFont(typeface);
        var color = textColor;
        styleBuilder.withTextColor(color);
        // getPhotoEditor must return a PhotoEditor, or this cast throws.
        var photoEditor = (PhotoEditor) activity.getPhotoEditor();
        View view = rootView;
        // rootView must contain tvPhotoEditorText; if it doesn't, nothing changes.
        // TextUtils.isEmpty treats null as empty, so null or empty input leaves the view as it
        // is.
        // only edits a text view that is already on the editor
        photoEditor.editText(view, inputText, styleBuilder);
    }
}
