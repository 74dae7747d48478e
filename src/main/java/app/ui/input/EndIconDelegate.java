package app.ui.input;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

/**
 * Gives the end icon of a TextInputLayout one behaviour. The layout does not know the delegate:
 * whoever creates it calls onAttach.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    /** The icon's drawable resource; 0 keeps the delegate's own icon. */
    public final int customEndIcon;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout, int customEndIcon) {
        this.textInputLayout = textInputLayout;
        this.customEndIcon = customEndIcon;
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    /** Sets the icon, its description, its click and the layout listeners up. */
    public abstract void onAttach();
}
