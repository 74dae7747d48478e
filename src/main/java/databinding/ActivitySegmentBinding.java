/*
 * Inflates activity_segment without a parent and finds its back, pick and save buttons and its
 * image view once by id. The root is cast to LinearLayout, so the layout's top element must be
 * one, or inflate throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_segment.
 */
public final class ActivitySegmentBinding {
    public final LinearLayout root;
    public final View backButton;
    public final View pickButton;
    public final View saveButton;
    public final ImageView imageView;

    private ActivitySegmentBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.pickButton = root.findViewById(R.id.pick_button);
        this.saveButton = root.findViewById(R.id.save_button);
        this.imageView = root.findViewById(R.id.image_view);
    }

    public static ActivitySegmentBinding inflate(LayoutInflater inflater) {
        return new ActivitySegmentBinding((LinearLayout) inflater.inflate(R.layout.activity_segment, null, false));
    }
}
