package app.ui.input;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

/**
 * Accessibility delegate that fills the field's node info from its TextInputLayout. It builds the
 * node text from the typed text, the hint and the placeholder, and it reports the hint and whether
 * that hint is showing. It sets a max length only when the text is exactly at the counter maximum.
 * It sets an error from the layout's error or, when there is none, from the counter's overflow
 * description. Two static helpers find the counter and placeholder views by id.
 */
public class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // The raw platform node is taken first because several calls further down are made on it
        // directly.
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(view, info);
        TextInputLayout textInputLayout = this.textInputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = getCounterOverflowDescription(textInputLayout);
        boolean showingHint = true;
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean showPlaceholder = isPlaceholderShown(textInputLayout);
        boolean hasError = !TextUtils.isEmpty(error);
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = hasHint ? hint.toString() : "";
        // Text wins over hint. With no text the hint is used, joined to the placeholder when it is
        // shown, and with neither the placeholder alone. Example: hint "Title" and a shown
        // placeholder "Short" give "Title, Short".
        if (hasText) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            info.setText(hintText);
            if (showPlaceholder && placeholderText != null) {
                info.setText(hintText + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            // On API 26 and later the hint has its own field. Below that it is folded into the
            // node text, as "text, hint" when text exists.
            if (Build.VERSION.SDK_INT >= 26) {
                info.setHintText(hintText);
            } else {
                if (hasText) {
                    hintText = text + ", " + hintText;
                }
                info.setText(hintText);
            }
            // The hint counts as showing only while the field has no text.
            if (hasText) {
                showingHint = false;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfo.setShowingHintText(showingHint);
            } else {
                info.setShowingHintText(showingHint);
            }
        }
        // Example: with a counter max of 10, 10 characters report 10, while 9 characters or null
        // text report -1, which clears the limit.
        if (text == null || text.length() != counterMaxLength) {
            counterMaxLength = -1;
        }
        nodeInfo.setMaxTextLength(counterMaxLength);
        if (showError) {
            // The layout's own error takes priority. The overflow description is used only when
            // there is no error text.
            if (!hasError) {
                error = counterOverflowDescription;
            }
            nodeInfo.setError(error);
        }
        if (editText != null) {
            // Marks the edit text as the label for the view with the helper text id.
            editText.setLabelFor(R.id.textinput_helper_text);
        }
    }

    /**
     * The counter's description while the text is longer than the counter allows, otherwise null.
     */
    public static CharSequence getCounterOverflowDescription(TextInputLayout textInputLayout) {
        TextView counter = textInputLayout.findViewById(R.id.textinput_counter);
        EditText editText = textInputLayout.getEditText();
        // Overflow means length strictly greater than the counter max. A missing counter view or
        // disabled counting also gives null.
        boolean overflowed = editText != null && editText.length() > textInputLayout.getCounterMaxLength();
        return textInputLayout.isCounterEnabled() && overflowed && counter != null ? counter.getContentDescription() : null;
    }

    /**
     * The layout shows the placeholder only while its hint is collapsed and the field is empty.
     */
    public static boolean isPlaceholderShown(TextInputLayout textInputLayout) {
        View placeholder = textInputLayout.findViewById(R.id.textinput_placeholder);
        // A missing placeholder view counts as not shown.
        return placeholder != null && placeholder.getVisibility() == View.VISIBLE;
    }
}
