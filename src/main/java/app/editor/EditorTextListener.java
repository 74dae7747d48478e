package app.editor;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrinix.piceditorps.R;
import com.evrinix.piceditorps.watermark.WatermarkActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.List;

import layers.ViewLayers;
import photo.EditorState;
import photo.TextProperties;
import photo.TextProperty;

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
    public void addText(String inputText, int colorCodeTextView, Typeface typeFace) {
        TextProperties styleBuilder = new TextProperties();
        var properties = styleBuilder.properties;
        // The collected properties reach the view only through applyTo, so keys must be set before
        // that call.
        properties.put(TextProperty.FONT_FAMILY, typeFace);
        var color = colorCodeTextView;
        properties.put(TextProperty.COLOR, color);
        // getPhotoEditor must return an EditorState, or this cast throws.
        var photoEditor = (EditorState) activity.getPhotoEditor();
        View view = rootView;
        // rootView must contain tvPhotoEditorText; if it doesn't, nothing changes.
        var textView = (TextView) view.findViewById(R.id.tvPhotoEditorText);
        if (textView != null) {
            var textLayers = photoEditor.textLayers;
            // TextUtils.isEmpty treats null as empty, so null or empty input leaves the view as it
            // is.
            View rootViewT = view;
            // only edits a text view that is already on the editor
            if (((List) textLayers.second).contains(rootViewT) && !TextUtils.isEmpty(inputText)) {
                textView.setText(inputText);
                styleBuilder.applyTo(textView);
                // Passing the view's own layout params re-lays it out after the text and style
                // change.
                var textViews = photoEditor.layerManager;
                ((PhotoEditorView) textViews.first).updateViewLayout(rootViewT, rootViewT.getLayoutParams());
                var newList = (ViewLayers) textViews.second;
                var indexOfChild = ((List) newList.second).indexOf(rootViewT);
                // indexOf gives -1 when the view isn't tracked; set swaps in the same object, so
                // the list size never changes.
                if (indexOfChild > -1) {
                    ((List) newList.second).set(indexOfChild, rootViewT);
                }
            }
        }
    }
}
