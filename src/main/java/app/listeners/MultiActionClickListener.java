package app.listeners;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.evrinix.piceditorps.protocol.ProtocolActivity;

import kotlin.jvm.internal.Intrinsics;

import app.common.AppCompanion;
import app.editor.TextEditorDialog;
import app.editor.TextSettingsFragment;
import app.editor.TextStyleListener;
import app.editor.TextWatermarkHandler;

/**
 * Shared click listener whose target and meaning depend on an action code. Code 0 dismisses a
 * PopupWindow, 1 finishes a ProtocolActivity, 2 commits a TextEditorDialog's text, and 3 opens a
 * text editor from a TextSettingsFragment. The target is stored as Object and cast in each branch,
 * so callers must pair each code with the matching target type. Codes outside 0 to 3 do nothing.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PopupWindow window = (PopupWindow) target;
                window.dismiss();
                return;
            }
            case 1: {
                Activity activity = (ProtocolActivity) target;
                activity.finish();
                return;
            }
            case 2: {
                TextEditorDialog dialog = (TextEditorDialog) target;
                // Hides the keyboard through the clicked view's window token before the dialog is
                // dismissed.
                InputMethodManager inputMethodManager = dialog.mInputMethodManager;
                if (inputMethodManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mInputMethodManager");
                    throw null;
                }
                IBinder windowToken = view.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                dialog.dismiss();
                // The text is read after dismiss. It is passed on only when it is non-empty and a
                // listener is set, together with the dialog's current color and typeface.
                EditText editText = dialog.mAddTextEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAddTextEditText");
                    throw null;
                }
                String text = editText.getText().toString();
                TextStyleListener listener = dialog.listener;
                if (text.length() > 0 && listener != null) {
                    listener.addText(text, dialog.textColor, dialog.typeface);
                }
                return;
            }
            case 3: {
                TextSettingsFragment fragment = (TextSettingsFragment) target;
                FragmentActivity requiredActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
                // The editor starts with empty text and the fragment's selected color. Its
                // typeface and listener are assigned afterwards, so a later commit through action
                // 2 hands the text to a TextWatermarkHandler for this fragment.
                TextEditorDialog dialog = AppCompanion.showTextEditor(requiredActivity, "", fragment.selectedColor);
                Typeface typeface = fragment.selectedFont;
                Intrinsics.checkNotNullExpressionValue(typeface, "mTypeface");
                dialog.typeface = typeface;
                dialog.listener = new TextWatermarkHandler(fragment);
                return;
            }
        }
    }

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
