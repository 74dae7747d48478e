package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the edit text of a password toggle (kind 1): before each edit the end icon is checked
 * while the text shows plain.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final PasswordToggleEndIconDelegate delegate;
    public final int kind;

    public PasswordTextWatcher(PasswordToggleEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        delegate.endIconView.setChecked(!PasswordToggleEndIconDelegate.isPasswordField(delegate));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) { }
}
