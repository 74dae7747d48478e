package app.ui.input;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Runs when the layout's end icon mode changes (kind 2). Leaving the password toggle masks the
 * text again and stops watching it; the watcher is removed after the current edit pass.
 */
public final class EndIconChangedListener implements TextInputLayout.OnEndIconChangedListener {
    public final PasswordToggleEndIconDelegate delegate;
    public final int kind;

    public EndIconChangedListener(PasswordToggleEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onEndIconChanged(TextInputLayout textInputLayout, int previousIcon) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.post(() -> editText.removeTextChangedListener(delegate.textWatcher));
        }
    }
}
