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

import androidx.appcompat.widget.g3_2;
import androidx.appcompat.widget.n2_2;

import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

import java.util.Locale;

/**
 * Text field whose list can also be shown through a separate popup. The popup is kept on the same
 * adapter as the field.
 */
public final class DropdownEditText extends androidx.appcompat.widget.q_2 {
    public final AccessibilityManager accessibilityManager;
    public final n2_2 dropdownPopup;
    public final Rect paddingRect = new Rect();

    public DropdownEditText(Context context, AttributeSet attributeSet) {
        super(q4.a_2.D(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0), attributeSet);
        Context themedContext = getContext();
        int[] attrs = y1.a_2.l;
        int defStyleAttr = R.attr.autoCompleteTextViewStyle;
        int defStyleRes = R.style.Widget_AppCompat_AutoCompleteTextView;
        TypedArray obtainValidatedAttributes = n3.c_2.m(themedContext, attributeSet, attrs, defStyleAttr, defStyleRes);
        // If attribute 0 is present and equals 0, the key listener is removed. The field then
        // cannot be typed into, so its value comes only from picking a list item.
        if (obtainValidatedAttributes.hasValue(0) && obtainValidatedAttributes.getInt(0, 0) == 0) {
            setKeyListener(null);
        }
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService("accessibility");
        n2_2 popup = new n2_2(themedContext, null, R.attr.listPopupWindowStyle, 0);
        this.dropdownPopup = popup;
        popup.A = true;
        popup.B.setFocusable(true);
        popup.r = this;
        popup.B.setInputMethodMode(2);
        popup.p(getAdapter());
        popup.s = new g3_2(this, 1);
        obtainValidatedAttributes.recycle();
    }

    /**
     * Sets the item's string form as the text. The false argument turns filtering off, so this
     * text change does not refilter the list.
     */
    public static void replaceTextWith(DropdownEditText dropdownEditText, Object selection) {
        dropdownEditText.setText(dropdownEditText.convertSelectionToString(selection), false);
    }

    /**
     * Searches every ancestor, not just the direct parent. Returns null when no TextInputLayout
     * encloses the field.
     */
    public final TextInputLayout findTextInputLayout() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout findTextInputLayout = findTextInputLayout();
        // Uses the field's own hint when there is no enclosing layout or when the layout's H flag
        // is false.
        if (findTextInputLayout == null || !findTextInputLayout.H) {
            return super.getHint();
        }
        return findTextInputLayout.getHint();
    }

    @Override
    public final void onAttachedToWindow() {
        TextInputLayout findTextInputLayout;
        super.onAttachedToWindow();
        // Sets an empty hint only on one device manufacturer, and only when the field has no hint
        // of its own. Lowercasing with Locale.ENGLISH keeps the comparison independent of the
        // device locale.
        if ((findTextInputLayout = findTextInputLayout()) != null && findTextInputLayout.H && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. Only in that mode is the width widened to fit
        // the items. EXACTLY and UNSPECIFIED keep the normal measurement.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != Integer.MIN_VALUE) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        Adapter adapter = getAdapter();
        TextInputLayout findTextInputLayout = findTextInputLayout();
        int width = 0;
        if (adapter != null && findTextInputLayout != null) {
            int maxItemWidth = 0;
            View view = null;
            // Mode 0 is UNSPECIFIED, so each item reports its natural size.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0);
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 0);
            n2_2 popup = this.dropdownPopup;
            int viewType = 0;
            // If the popup check fails, the start index falls back to 0.
            int selection = Math.max(0, !popup.b() ? -1 : popup.c_3.getSelectedItemPosition());

            // Measure at most this many items around the current selection
            int maxItems = 15;
            // At most 15 items are measured. With 40 items and index 30: end = min(40, 45) = 40
            // and start = 40 - 15 = 25, so items 25 to 39 are measured. With 10 items, all 10 are
            // measured.
            int end = Math.min(adapter.getCount(), selection + maxItems);
            int start = Math.max(0, end - maxItems);
            while (start < end) {
                int itemViewType = adapter.getItemViewType(start);
                // A recycled view is reused only while the view type stays the same. On a type
                // change it is dropped, so the adapter never receives a view of the wrong type.
                if (itemViewType != viewType) {
                    viewType = itemViewType;
                    view = null;
                }
                view = adapter.getView(start, view, findTextInputLayout);
                // Items without layout params get wrap_content (-2) in both directions before they
                // are measured.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                }
                view.measure(makeMeasureSpec, makeMeasureSpec2);
                maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
                start++;
            }
            Drawable background = popup.h();
            if (background != null) {
                Rect rect = this.paddingRect;
                background.getPadding(rect);
                // Adds the popup background's left and right padding to the widest item.
                maxItemWidth += rect.left + rect.right;
            }
            // Adds the end icon's width so both the widest item and the icon fit.
            width = findTextInputLayout.getEndIconView().getMeasuredWidth() + maxItemWidth;
        }
        // The result is never narrower than the normal measurement and never wider than the size
        // allowed by the spec.
        setMeasuredDimension(Math.min(Math.max(measuredWidth, width), View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T t) {
        super.setAdapter(t);
        // Passes the field's adapter to the popup so both show the same items.
        this.dropdownPopup.p(getAdapter());
    }

    @Override
    public final void showDropDown() {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        // With touch exploration on, the separate popup is used instead of the standard dropdown.
        // A missing accessibility service counts as touch exploration off.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            this.dropdownPopup.f();
        }
    }
}
