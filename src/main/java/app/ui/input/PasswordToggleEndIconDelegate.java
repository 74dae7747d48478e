package app.ui.input;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

/**
 * End icon that switches password masking of the enclosing layout's edit text.
 */
public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final EditTextAttachListener editTextAttachListener = new EditTextAttachListener(this, 1);
    public final PasswordTransformationListener passwordTransformationListener = new PasswordTransformationListener(this, 2);
    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this, 2);

    public PasswordToggleEndIconDelegate(TextInputLayout textInputLayout, int endIconMode) {
        super(textInputLayout, endIconMode);
    }

    /**
     * True only when an edit text exists and its text is currently masked by
     * PasswordTransformationMethod.
     */
    public static boolean isPasswordField(PasswordToggleEndIconDelegate passwordToggleEndIconDelegate) {
        TextView editText = passwordToggleEndIconDelegate.textInputLayout.getEditText();
        return editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onAttach() {
        int drawableId = this.endIconMode;
        // An endIconMode of 0 falls back to the default eye drawable. Any other value is used
        // directly as the drawable resource.
        if (drawableId == 0) {
            drawableId = R.drawable.design_password_eye;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconDrawable(drawableId);
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(new EndIconClickListener(5, this));
        PasswordTransformationListener passwordTransformationListener = this.passwordTransformationListener;
        // Runs the listener at once when an edit text is already set, in addition to registering it
        // for later calls.
        textInputLayout.addOnEditTextAttachedListener(passwordTransformationListener);
        textInputLayout.addOnEndIconChangedListener(this.layoutChangeListener);
        TextView editText = textInputLayout.getEditText();
        boolean isPasswordInputType = false;
        // Only these four exact input type values get masking turned on here. Any other value
        // leaves the current transformation as it is.
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            isPasswordInputType = true;
        }
        if (isPasswordInputType) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
