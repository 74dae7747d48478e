package databinding;

import android.widget.TextView;

/**
 * View binding of item_font, whose root is the font name itself.
 */
public final class ItemFontBinding {
    public final TextView root;
    public final TextView fontName;

    public ItemFontBinding(TextView root, TextView fontName) {
        this.root = root;
        this.fontName = fontName;
    }
}
