package app.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evrinix.piceditorps.R;

import v5.r_2;

/**
 * Popup with two layouts. Type 1 uses the tip layout (title and content). Any other type uses the
 * action layout (close button, enable button, title). The class of binding depends on the type.
 */
public final class MessageDialog extends PopupWindow {
    public final Object binding;
    public final int type;

    public MessageDialog(Context context, int type) {
        super(context);
        this.type = type;
        int missingId = R.id.title_tv;
        String str = "Missing required view with ID: ";
        // Required views are checked in turn. The first one missing raises a NullPointerException
        // that names its resource.
        if (type != 1) {
            u4.h_2.g(context, "context");
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_action, null, false);
            int viewId = R.id.btn_close;
            ImageView imageView = (ImageView) r_2.p(inflate, R.id.btn_close);
            if (imageView != null) {
                viewId = R.id.btn_enable;
                AppCompatButton enableButton = (AppCompatButton) r_2.p(inflate, R.id.btn_enable);
                if (enableButton != null) {
                    TextView textView = (TextView) r_2.p(inflate, R.id.title_tv);
                    if (textView != null) {
                        f.h_2 actionBinding = new f.h_2((LinearLayoutCompat) inflate, imageView, enableButton, textView, 7);
                        this.binding = actionBinding;
                        // -1 and -2 mean match_parent width and wrap_content height.
                        actionBinding.i().setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        setContentView(actionBinding.i());
                        // ColorDrawable(0) is fully transparent, so only the inflated layout is
                        // drawn.
                        setBackgroundDrawable(new ColorDrawable(0));
                        // Enable opens this app's system settings page. Close dismisses this
                        // popup.
                        enableButton.setOnClickListener(new SettingsOrFinishClickListener(context, 0));
                        imageView.setOnClickListener(new MultiActionClickListener(0, this));
                        return;
                    }
                } else {
                    missingId = viewId;
                }
            } else {
                missingId = viewId;
            }
            throw new NullPointerException(str.concat(inflate.getResources().getResourceName(missingId)));
        }
        u4.h_2.g(context, "context");
        View inflate2 = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null, false);
        int contentId = R.id.content_tv;
        TextView textView2 = (TextView) r_2.p(inflate2, R.id.content_tv);
        if (textView2 != null) {
            TextView textView3 = (TextView) r_2.p(inflate2, R.id.title_tv);
            if (textView3 != null) {
                this.binding = new d.e_2((LinearLayout) inflate2, textView2, textView3, 12, 0);
                ((LinearLayout) ((d.e_2) this.binding).b).setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                setContentView((LinearLayout) ((d.e_2) this.binding).b);
                setBackgroundDrawable(new ColorDrawable(0));
                return;
            }
        } else {
            missingId = contentId;
        }
        throw new NullPointerException(str.concat(inflate2.getResources().getResourceName(missingId)));
    }

    /**
     * Type 0 writes the action layout's title. Type 1 writes the tip layout's title.
     */
    public final void setDialogText(String text) {
        int type = this.type;
        Object binding = this.binding;
        switch (type) {
            case 0:
                u4.h_2.g(text, "text");
                ((TextView) ((f.h_2) binding).e).setText(text);
                return;
            default:
                u4.h_2.g(text, "text");
                ((TextView) ((d.e_2) binding).d).setText(text);
                return;
        }
    }

    /**
     * Needs the tip binding (type 1). Any other type fails the cast.
     */
    public final void setContentText(String text) {
        ((TextView) ((d.e_2) this.binding).c).setText(text);
    }
}
