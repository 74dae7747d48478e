package app.ui.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Click on the end icon of a password toggle (kind 5): switches the edit text between masked and
 * plain, keeps the cursor where it was and refreshes the icon's checked look.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final int kind;
    public final PasswordToggleEndIconDelegate delegate;

    public EndIconClickListener(int kind, PasswordToggleEndIconDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        EditText editText = delegate.textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // Changing the transformation moves the cursor to the start.
        int selection = editText.getSelectionEnd();
        if (PasswordToggleEndIconDelegate.isPasswordField(delegate)) {
            editText.setTransformationMethod(null);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (selection >= 0) {
            editText.setSelection(selection);
        }
        delegate.textInputLayout.refreshEndIconDrawableState();
    }
}
