package databinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of item_color and item_text_color, whose root is the swatch itself.
 */
public final class ItemColorBinding {
    public final ShapeableImageView root;
    public final ShapeableImageView colorView;

    public ItemColorBinding(ShapeableImageView root, ShapeableImageView colorView) {
        this.root = root;
        this.colorView = colorView;
    }
}
