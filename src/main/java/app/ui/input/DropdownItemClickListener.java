package app.ui.input;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Item click in the separate popup of a DropdownEditText (kind 1): the picked item becomes the
 * field's text, the field's own item-click listener hears of it, and the popup closes.
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownEditText editText;
    public final int kind;

    public DropdownItemClickListener(DropdownEditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
        ListPopupWindow popup = editText.dropdownPopup;
        // A negative position means the pick came from the keyboard: the popup's selection holds it.
        Object item = position < 0 ? popup.getSelectedItem() : editText.getAdapter().getItem(position);
        DropdownEditText.replaceTextWith(editText, item);
        AdapterView.OnItemClickListener userListener = editText.getOnItemClickListener();
        if (userListener != null) {
            if (selectedView == null || position < 0) {
                selectedView = popup.getSelectedView();
                position = popup.getSelectedItemPosition();
                id = popup.getSelectedItemId();
            }
            userListener.onItemClick(popup.getListView(), selectedView, position, id);
        }
        popup.dismiss();
    }
}
