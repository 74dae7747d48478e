package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of dialog_tip, built by MessageDialog from the views it looked up.
 */
public final class DialogTipBinding {
    public final LinearLayout root;
    public final TextView contentTv;
    public final TextView titleTv;

    public DialogTipBinding(LinearLayout root, TextView contentTv, TextView titleTv) {
        this.root = root;
        this.contentTv = contentTv;
        this.titleTv = titleTv;
    }
}
