package app.widget;

/**
 * The drawable whose text a TextAppearanceHelper measures and paints.
 */
public interface TextAppearanceOwner {

    /** The drawable state the text is painted in. */
    int[] getState();

    /** Called when the text appearance, or a font that arrived later, changed the text's size. */
    void onAppearanceChanged();

    /** Applies a drawable state; returns true when the look changed. */
    boolean onStateChange(int[] state);
}
