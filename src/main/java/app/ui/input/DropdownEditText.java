package app.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Adapter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.evrinix.piceditorps.R;

import java.util.Locale;

/**
 * Autocomplete field for use inside a TextInputLayout. It mirrors its adapter into its own modal
 * ListPopupWindow and shows that popup in place of the built-in dropdown when touch exploration is
 * on. Under an AT_MOST width it widens itself to fit the widest of up to 15 measured items, plus
 * the popup's padding and the layout's end icon. It borrows the enclosing layout's hint when the
 * layout provides one. The nearest TextInputLayout ancestor is looked up by walking the parents on
 * each call.
 */
public final class DropdownEditText extends AppCompatAutoCompleteTextView {
    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow dropdownPopup;
    /**
     * Reused scratch rect that receives the popup background's padding during measure, so
     * onMeasure allocates no new Rect.
     */
    public final Rect paddingRect = new Rect();

    public DropdownEditText(Context context, AttributeSet attributeSet) {
        // The context is wrapped in the Material theme overlay before super runs, so this view and
        // the popup created below use the overlaid theme.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0), attributeSet);
        Context themedContext = getContext();
        int[] attrs = R.styleable.MaterialAutoCompleteTextView;
        int defStyleAttr = R.attr.autoCompleteTextViewStyle;
        int defStyleRes = R.style.Widget_AppCompat_AutoCompleteTextView;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, attrs, defStyleAttr, defStyleRes);
        // When the first styled attribute is present and equals 0, the key listener is removed, so
        // key input no longer edits the text.
        if (attributes.hasValue(0) && attributes.getInt(0, 0) == 0) {
            setKeyListener(null);
        }
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        ListPopupWindow popup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        this.dropdownPopup = popup;
        popup.setModal(true);
        popup.setAnchorView(this);
        // The popup needs no keyboard. Item clicks go to DropdownItemClickListener with action 1.
        popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The adapter may still be null here. setAdapter below refreshes the popup whenever a new
        // adapter is set.
        popup.setAdapter(getAdapter());
        popup.setOnItemClickListener(new DropdownItemClickListener(this, 1));
        attributes.recycle();
    }

    /**
     * The false flag sets the text without starting a new filter pass.
     */
    public static void replaceTextWith(DropdownEditText dropdownEditText, Object selection) {
        dropdownEditText.setText(dropdownEditText.convertSelectionToString(selection), false);
    }

    public final TextInputLayout findTextInputLayout() {
        // Returns the nearest TextInputLayout ancestor, or null when none exists. Nothing is
        // cached, so each call walks up again.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = findTextInputLayout();
        // Uses the field's own hint when there is no enclosing layout or when its isProvidingHint()
        // is false.
        if (textInputLayout == null || !textInputLayout.isProvidingHint()) {
            return super.getHint();
        }
        return textInputLayout.getHint();
    }

    @Override
    public final void onAttachedToWindow() {
        TextInputLayout textInputLayout;
        super.onAttachedToWindow();
        // Only on devices whose manufacturer is meizu, and only when the layout provides the hint
        // and the field has none of its own, an empty hint is set.
        if ((textInputLayout = findTextInputLayout()) != null && textInputLayout.isProvidingHint() && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. Under EXACTLY or UNSPECIFIED width, the size
        // measured by super is kept.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != Integer.MIN_VALUE) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        Adapter adapter = getAdapter();
        TextInputLayout textInputLayout = findTextInputLayout();
        int width = 0;
        if (adapter != null && textInputLayout != null) {
            int maxItemWidth = 0;
            View view = null;
            // Mode 0 is UNSPECIFIED, so each item reports its natural width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 0);
            ListPopupWindow popup = this.dropdownPopup;
            int viewType = 0;
            // If the popup selects nothing, the start index falls back to 0.
            int selection = Math.max(0, popup.getSelectedItemPosition());

            // Measure at most this many items around the current selection
            int maxItems = 15;
            // Example: with 40 items and selection 30, end is 40 and start 25, so items 25 to 39
            // are measured. With 10 items and selection 0, items 0 to 9 are measured.
            int end = Math.min(adapter.getCount(), selection + maxItems);
            int start = Math.max(0, end - maxItems);
            while (start < end) {
                int itemViewType = adapter.getItemViewType(start);
                // A convertView is reused only while the view type stays the same. A type change
                // passes null, so the adapter builds a fresh view.
                if (itemViewType != viewType) {
                    viewType = itemViewType;
                    view = null;
                }
                view = adapter.getView(start, view, textInputLayout);
                // Items without layout params get WRAP_CONTENT in both directions before
                // measuring.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                }
                view.measure(widthSpec, heightSpec);
                maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
                start++;
            }
            Drawable background = popup.getBackground();
            if (background != null) {
                Rect rect = this.paddingRect;
                background.getPadding(rect);
                maxItemWidth += rect.left + rect.right;
            }
            // The end icon's width is added so the text area and the icon together fit the widest
            // item.
            width = textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth() + maxItemWidth;
        }
        // The final width is at least super's width and at most the AT_MOST limit. Example:
        // measured 200, content 260 and limit 240 give 240.
        setMeasuredDimension(Math.min(Math.max(measuredWidth, width), View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        this.dropdownPopup.setAdapter(getAdapter());
    }

    @Override
    public final void showDropDown() {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        // With no accessibility manager, or with touch exploration off, the normal dropdown is
        // used. Otherwise the modal popup is shown.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            this.dropdownPopup.show();
        }
    }
}
