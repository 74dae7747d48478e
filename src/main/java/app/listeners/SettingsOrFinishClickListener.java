package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrinix.piceditorps.LauncherActivity;

/**
 * Click listener that either opens this app's system app-details settings page (action 0) or
 * finishes the LauncherActivity held as its context (any other action).
 */
public final class SettingsOrFinishClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Context context = this.context;
        switch (action) {
            case 0:
                // The package URI built from the context's package name selects this app's page.
                // Flag 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the start work from a
                // non-activity context.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.addFlags(268435456);
                context.startActivity(intent);
                return;
            default:
                ((LauncherActivity) context).finish();
                return;
        }
    }

    public SettingsOrFinishClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }
}
