/*
 * Inflates activity_ready without a parent and keeps only its FrameLayout root, which
 * SaveCroppedImageTask uses as the anchor of its snackbar.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_ready.
 */
public final class ActivityReadyBinding {
    public final FrameLayout root;

    private ActivityReadyBinding(FrameLayout root) {
        this.root = root;
    }

    public static ActivityReadyBinding inflate(LayoutInflater inflater) {
        return new ActivityReadyBinding((FrameLayout) inflater.inflate(R.layout.activity_ready, null, false));
    }
}
