package app.listeners;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.evrinix.piceditorps.protocol.ProtocolActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.List;
import java.util.Stack;

import r4.n;

import app.common.WatermarkLog;
import app.editor.TextEditorDialog;
import app.editor.TextSettingsFragment;
import app.editor.TextStyleListener;
import app.editor.TextWatermarkHandler;

/**
 * Shared click listener. The action value decides how target is cast, so each action needs a
 * target of the matching type or the cast throws ClassCastException.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                // Closes the message popup that owns the close button.
                PopupWindow window = (MessageDialog) target;
                u4.h_2.g(window, "this$0");
                window.dismiss();
                return;
            }
            case 1: {
                Activity activity = (ProtocolActivity) target;
                Spanned userAgreementHtml = ProtocolActivity.protocolText;
                u4.h_2.g(activity, "this$0");
                activity.finish();
                return;
            }
            case 2: {
                TextEditorDialog dialog = (TextEditorDialog) target;
                String tag = TextEditorDialog.TAG;
                u4.h_2.g(dialog, "this$0");
                // If the input manager or the edit text was never set, the click ends in a throw.
                InputMethodManager inputMethodManager = dialog.mInputMethodManager;
                if (inputMethodManager == null) {
                    u4.h_2.E("mInputMethodManager");
                    throw null;
                }
                IBinder windowToken = view.getWindowToken();
                int i = 0;
                // Hides the keyboard before the text is handed on.
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                dialog.d(false, false);
                EditText editText = dialog.mAddTextEditText;
                if (editText == null) {
                    u4.h_2.E("mAddTextEditText");
                    throw null;
                }
                String s = editText.getText().toString();
                TextStyleListener listener = dialog.listener;
                // Empty text is dropped. Non-empty text reaches the listener together with the
                // dialog's current color and typeface, but only when a listener is set.
                if ((s.length() > 0 ? 1 : i) != 0 && listener != null) {
                    listener.addText(s, dialog.textColor, dialog.typeface);
                }
                return;
            }
            case 3: {
                TextSettingsFragment fragment = (TextSettingsFragment) target;
                int viewType = TextSettingsFragment.VIEW_TYPE;
                u4.h_2.g(fragment, "this$0");
                String tag = TextEditorDialog.TAG;
                FragmentActivity requiredActivity = fragment.requireActivity();
                u4.h_2.f(requiredActivity, "requireActivity()");
                // Opens a new editor with empty text and the fragment's selected color. It then
                // gets the fragment's typeface and a handler that returns the result to the
                // fragment.
                TextEditorDialog dialog = WatermarkLog.showTextEditor(requiredActivity, "", fragment.selectedColor);
                Typeface typeface = fragment.mTypeface;
                u4.h_2.f(typeface, "mTypeface");
                dialog.typeface = typeface;
                dialog.listener = new TextWatermarkHandler(fragment);
                return;
            }
            default: {
                // Does nothing when tag.b is null.
                r4.h_2 tag = (r4.h_2) target;
                u4.h_2.g(tag, "this$0");
                d.e_2 layers = tag.b;
                if (layers != null) {
                    d.e_2 inner = (d.e_2) layers.c;
                    inner.getClass();
                    View child = tag.c;
                    u4.h_2.g(child, "view");
                    // The view is removed from the parent and the list, then pushed on the stack,
                    // only while it is still in the list. A second click on the same view
                    // therefore pushes nothing.
                    if (((List) inner.c).contains(child)) {
                        ((PhotoEditorView) layers.b).removeView(child);
                        d.e_2 inner3 = (d.e_2) layers.c;
                        inner3.getClass();
                        ((List) inner3.c).remove(child);
                        d.e_2 inner5 = (d.e_2) layers.c;
                        inner5.getClass();
                        ((Stack) inner5.d).push(child);
                        if ((n) layers.d != null) {
                            ((List) ((d.e_2) layers.c).c).size();
                            u4.h_2.g(tag.a, "viewType");
                        }
                    }
                }
                return;
            }
        }
    }

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
