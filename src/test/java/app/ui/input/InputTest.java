/*
 * Robolectric tests for text input parts in a TextInputLayout set as an activity's content. They
 * cover the password end icon toggling masking while keeping the cursor, the accessibility text
 * built from field text, hint and placeholder, and DropdownEditText's measured width and its own
 * popup under touch exploration.
 */
package app.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evrinix.piceditorps.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    private AppCompatActivity activity;
    private TextInputLayout layout;

    @Before
    public void setUp() {
        // A fully set up activity gives the layout a window, which clicks and focus need.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        layout = new TextInputLayout(activity);
        activity.setContentView(layout);
    }

    @Test
    public void passwordToggleMasksAndUnmasksKeepingTheCursor() {
        TextInputEditText edit = new TextInputEditText(layout.getContext());
        edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(edit);
        edit.setText("secret");
        new PasswordToggleEndIconDelegate(layout, 0).onAttach();
        // The cursor is placed mid-text so the test can show that toggling does not move it.
        edit.setSelection(3);
        CheckableImageButton icon = layout.findViewById(R.id.text_input_end_icon);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isChecked());

        icon.performClick();
        // Unmasking removes the transformation and leaves the cursor at 3. The icon stays checked
        // after the text is edited.
        assertNull(edit.getTransformationMethod());
        assertEquals(3, edit.getSelectionEnd());
        edit.getText().insert(3, "x");
        assertTrue(icon.isChecked());

        icon.performClick();
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The insert moved the cursor to 4, and masking again keeps that position.
        assertEquals(4, edit.getSelectionEnd());
    }

    @Test
    public void accessibilityTextIsTextThenHintWithPlaceholderThenPlaceholder() {
        TextInputEditText edit = new TextInputEditText(layout.getContext());
        layout.addView(edit);
        layout.setHint("Email");
        layout.setPlaceholderText("optional");
        TextInputAccessibilityDelegate delegate = new TextInputAccessibilityDelegate(layout);

        edit.setText("abc");
        assertEquals("abc", text(delegate, edit));
        edit.setText("");
        // The hint sits in the empty field, hiding the placeholder.
        assertEquals("Email", text(delegate, edit));
        edit.requestFocus();
        // With focus the hint and placeholder are joined with ", ".
        assertEquals("Email, optional", text(delegate, edit));
        layout.setHint(null);
        // Without a hint only the placeholder remains.
        assertEquals("optional", text(delegate, edit));
    }

    @Test
    public void dropdownWidensUnderAtMostAndUsesItsOwnPopupUnderTouchExploration() {
        DropdownEditText field = new DropdownEditText(layout.getContext(), null);
        layout.addView(field);
        // An AT_MOST limit of 2000 leaves room for the field to widen to its widest item.
        int atMost = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        field.measure(atMost, unspecified);
        int plain = field.getMeasuredWidth();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"red", "a rather long item that is wider than the empty field"});
        field.setAdapter(adapter);
        // The long item is measured alone to give a lower bound for the field's new width.
        View item = adapter.getView(1, null, layout);
        item.measure(unspecified, unspecified);
        field.measure(atMost, unspecified);
        assertTrue(field.getMeasuredWidth() > plain);
        assertTrue(field.getMeasuredWidth() >= item.getMeasuredWidth());
        field.measure(View.MeasureSpec.makeMeasureSpec(plain + 1, View.MeasureSpec.AT_MOST), unspecified);
        // A limit just above the plain width caps the field there exactly, so the AT_MOST size is
        // never exceeded.
        assertEquals(plain + 1, field.getMeasuredWidth());

        // With touch exploration on, showDropDown is expected to show dropdownPopup rather than
        // the built-in popup.
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        field.showDropDown();
        ShadowLooper.idleMainLooper();
        assertTrue(field.dropdownPopup.isShowing());
        assertFalse(field.isPopupShowing());
        // Clicking item 0 puts "red" in the field and dismisses the popup.
        field.dropdownPopup.performItemClick(0);
        assertEquals("red", field.getText().toString());
        assertFalse(field.dropdownPopup.isShowing());
    }

    private static String text(TextInputAccessibilityDelegate delegate, View host) {
        // Fills a fresh node through the delegate and returns its text.
        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        delegate.onInitializeAccessibilityNodeInfo(host, info);
        return info.getText().toString();
    }
}
