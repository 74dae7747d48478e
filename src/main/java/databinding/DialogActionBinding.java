/*
 * Holds views of dialog_action that its creator has already found, rather than inflating the
 * layout itself, so the constructor takes every view as an argument.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding of dialog_action, built by MessageDialog from the views it looked up.
 */
public final class DialogActionBinding {
    public final LinearLayoutCompat root;
    public final ImageView btnClose;
    public final AppCompatButton btnEnable;
    public final TextView titleTv;

    public DialogActionBinding(LinearLayoutCompat root, ImageView btnClose, AppCompatButton btnEnable, TextView titleTv) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnEnable = btnEnable;
        this.titleTv = titleTv;
    }

    /**
     * Returns the same view as the public root field.
     */
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
