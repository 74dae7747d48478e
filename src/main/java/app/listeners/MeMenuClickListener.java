package app.listeners;

import android.view.View;

import com.evrinix.piceditorps.protocol.FeedbackActivity;
import com.evrinix.piceditorps.protocol.MeActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.common.AppCompanion;

/**
 * Routes clicks from MeActivity's menu items by the action code fixed at construction: finish the
 * activity, show a contact dialog, open a protocol page, or start the feedback screen.
 */
public final class MeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final MeActivity activity;

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 each map to one item. Any other value, not only 3, starts FeedbackActivity.
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                // The dialog is built with a message only and no buttons or click handlers of its
                // own.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setMessage("邮箱：contact@mail.example");
                builder.create().show();
                return;
            }
            case 2: {
                AppCompanion.openProtocol(activity, 2);
                return;
            }
            default: {
                FeedbackActivity.Companion.start(activity);
                return;
            }
        }
    }

    public MeMenuClickListener(MeActivity meActivity, int action) {
        this.action = action;
        this.activity = meActivity;
    }
}
