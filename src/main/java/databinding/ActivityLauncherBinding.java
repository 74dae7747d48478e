/*
 * Inflates activity_launcher without a parent and keeps only its root view, since no child views
 * are looked up for this screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_launcher.
 */
public final class ActivityLauncherBinding {
    public final View root;

    private ActivityLauncherBinding(View root) {
        this.root = root;
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        return new ActivityLauncherBinding(inflater.inflate(R.layout.activity_launcher, null, false));
    }
}
