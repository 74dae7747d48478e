/*
 * Inflates activity_feedback without a parent and holds its back button, text field and submit
 * button, each found once by id from the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_feedback.
 */
public final class ActivityFeedbackBinding {
    public final View root;
    public final View backButton;
    public final AppCompatEditText contentEt;
    public final View submitButton;

    private ActivityFeedbackBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.contentEt = root.findViewById(R.id.content_et);
        this.submitButton = root.findViewById(R.id.submit_button);
    }

    /**
     * The root is returned unattached; the caller hands it to setContentView or a parent.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return new ActivityFeedbackBinding(inflater.inflate(R.layout.activity_feedback, null, false));
    }
}
