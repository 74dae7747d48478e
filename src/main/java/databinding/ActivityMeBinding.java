/*
 * Inflates activity_me without a parent and finds its back button and its contact, privacy and
 * feedback items once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_me (the "me" screen).
 */
public final class ActivityMeBinding {
    public final View root;
    public final View backButton;
    public final View contactItem;
    public final View privacyItem;
    public final View feedbackItem;

    private ActivityMeBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.contactItem = root.findViewById(R.id.contact_item);
        this.privacyItem = root.findViewById(R.id.privacy_item);
        this.feedbackItem = root.findViewById(R.id.feedback_item);
    }

    /**
     * The root is returned unattached; the caller puts it on screen.
     */
    public static ActivityMeBinding inflate(LayoutInflater inflater) {
        return new ActivityMeBinding(inflater.inflate(R.layout.activity_me, null, false));
    }
}
