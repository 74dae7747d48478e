package app.ui.input;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

/**
 * End-icon delegate that prepares a TextInputLayout for a password visibility toggle. On attach it
 * installs the eye icon or a custom one, plus its description and click listener. It registers
 * listeners for edit-text attachment and end-icon changes. It masks the current edit text when its
 * input type matches a password kind. isPasswordField reports whether the current edit text is
 * masked.
 */
public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    /**
     * The listeners are created once per delegate, so the same instances are registered on every
     * attach. The numeric argument selects each listener's behavior.
     */
    public final PasswordTextWatcher textWatcher = new PasswordTextWatcher(this, 1);
    public final EditTextAttachedListener onEditTextAttachedListener = new EditTextAttachedListener(this, 2);
    public final EndIconChangedListener onEndIconChangedListener = new EndIconChangedListener(this, 2);

    public PasswordToggleEndIconDelegate(TextInputLayout textInputLayout, int customEndIcon) {
        super(textInputLayout, customEndIcon);
    }

    public static boolean isPasswordField(PasswordToggleEndIconDelegate passwordToggleEndIconDelegate) {
        TextView editText = passwordToggleEndIconDelegate.textInputLayout.getEditText();
        // False when the layout has no edit text. True only when its transformation method is a
        // PasswordTransformationMethod.
        return editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onAttach() {
        int drawableId = this.customEndIcon;
        // A customEndIcon of 0 falls back to the default eye drawable. Any other value is used
        // directly as the drawable resource.
        if (drawableId == 0) {
            drawableId = R.drawable.design_password_eye;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconDrawable(drawableId);
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        // Toggle clicks go to EndIconClickListener with code 5.
        textInputLayout.setEndIconOnClickListener(new EndIconClickListener(5, this));
        EditTextAttachedListener onEditTextAttachedListener = this.onEditTextAttachedListener;
        // Runs the listener at once when an edit text is already set, in addition to registering it
        // for later calls.
        textInputLayout.addOnEditTextAttachedListener(onEditTextAttachedListener);
        textInputLayout.addOnEndIconChangedListener(this.onEndIconChangedListener);
        TextView editText = textInputLayout.getEditText();
        boolean isPasswordInputType = false;
        // Masking applies only when the input type equals one of the four password variation
        // constants exactly. Any other input type leaves the transformation as it was.
        if (editText != null && (editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            isPasswordInputType = true;
        }
        if (isPasswordInputType) {
            // Uses the shared PasswordTransformationMethod instance so the text starts hidden.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
