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

import androidx.viewbinding.ViewBindings;

import databinding.DialogActionBinding;
import databinding.DialogTipBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Popup window that inflates one of two layouts by type. Type 1 gets a tip layout with title and
 * content text; any other type gets an action layout with a title, an enable button and a close
 * button. The constructor checks each required child and throws with the missing view's resource
 * name if one is absent. It stores the built binding as an Object, which the setters cast back by
 * type. On the action layout, enable opens the app's system settings page and close dismisses this
 * popup.
 */
public final class MessageDialog extends PopupWindow {
    /**
     * Holds either a DialogActionBinding or a DialogTipBinding, fixed by type in the constructor.
     */
    public final Object binding;
    public final int type;

    public MessageDialog(Context context, int type) {
        super(context);
        this.type = type;
        // missingId starts as the title id, so a missing title view, whose branch assigns nothing,
        // still reports the right name in the exception.
        int missingId = R.id.title_tv;
        String missingViewPrefix = "Missing required view with ID: ";
        if (type != 1) {
            Intrinsics.checkNotNullParameter(context, "context");
            View actionView = LayoutInflater.from(context).inflate(R.layout.dialog_action, null, false);
            int viewId = R.id.btn_close;
            // Children are checked in the order close, enable, title. The first missing one stops
            // the lookup and its id goes into the exception.
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(actionView, R.id.btn_close);
            if (closeButton != null) {
                viewId = R.id.btn_enable;
                AppCompatButton enableButton = (AppCompatButton) ViewBindings.findChildViewById(actionView, R.id.btn_enable);
                if (enableButton != null) {
                    TextView titleView = (TextView) ViewBindings.findChildViewById(actionView, R.id.title_tv);
                    if (titleView != null) {
                        DialogActionBinding actionBinding = new DialogActionBinding((LinearLayoutCompat) actionView, closeButton, enableButton, titleView);
                        this.binding = actionBinding;
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the popup
                        // spans its parent's width and fits its content's height.
                        actionBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        setContentView(actionBinding.getRoot());
                        // Color 0 is fully transparent, so only the inflated layout's own drawing
                        // shows.
                        setBackgroundDrawable(new ColorDrawable(0));
                        // Enable runs SettingsOrFinishClickListener action 0, which starts the
                        // app-details settings screen. Close runs MultiActionClickListener action
                        // 0, which dismisses this popup.
                        enableButton.setOnClickListener(new SettingsOrFinishClickListener(context, 0));
                        closeButton.setOnClickListener(new MultiActionClickListener(0, this));
                        return;
                    }
                } else {
                    missingId = viewId;
                }
            } else {
                missingId = viewId;
            }
            throw new NullPointerException(missingViewPrefix.concat(actionView.getResources().getResourceName(missingId)));
        }
        Intrinsics.checkNotNullParameter(context, "context");
        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null, false);
        int contentId = R.id.content_tv;
        TextView contentView = (TextView) ViewBindings.findChildViewById(tipView, R.id.content_tv);
        if (contentView != null) {
            TextView tipTitleView = (TextView) ViewBindings.findChildViewById(tipView, R.id.title_tv);
            if (tipTitleView != null) {
                this.binding = new DialogTipBinding((LinearLayout) tipView, contentView, tipTitleView);
                ((LinearLayout) ((DialogTipBinding) this.binding).root).setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                setContentView((LinearLayout) ((DialogTipBinding) this.binding).root);
                setBackgroundDrawable(new ColorDrawable(0));
                return;
            }
        } else {
            missingId = contentId;
        }
        throw new NullPointerException(missingViewPrefix.concat(tipView.getResources().getResourceName(missingId)));
    }

    /**
     * Type 0 writes to the action layout's title and every other type to the tip layout's title.
     * The text must not be null.
     */
    public final void setDialogText(String text) {
        int type = this.type;
        Object binding = this.binding;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(text, "text");
                ((TextView) ((DialogActionBinding) binding).titleTv).setText(text);
                return;
            default:
                Intrinsics.checkNotNullParameter(text, "text");
                ((TextView) ((DialogTipBinding) binding).titleTv).setText(text);
                return;
        }
    }

    /**
     * Casts to the tip binding, so call it only on a dialog built with type 1.
     */
    public final void setContentText(String text) {
        ((TextView) ((DialogTipBinding) this.binding).contentTv).setText(text);
    }
}
