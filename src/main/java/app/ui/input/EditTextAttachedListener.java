package app.ui.input;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Runs when an edit text is attached to the layout of a password toggle (kind 2): shows the end
 * icon as a checkable toggle in the current masking state and watches the new edit text.
 */
public final class EditTextAttachedListener implements TextInputLayout.OnEditTextAttachedListener {
    public final PasswordToggleEndIconDelegate delegate;
    public final int kind;

    public EditTextAttachedListener(PasswordToggleEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onEditTextAttached(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();
        textInputLayout.setEndIconVisible(true);
        textInputLayout.setEndIconCheckable(true);
        delegate.endIconView.setChecked(!PasswordToggleEndIconDelegate.isPasswordField(delegate));
        // Removed first so a second attach of the same edit text does not watch it twice.
        editText.removeTextChangedListener(delegate.textWatcher);
        editText.addTextChangedListener(delegate.textWatcher);
    }
}
