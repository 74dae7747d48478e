/*
 * Inflates activity_portrait without a parent and finds three action buttons, the preview image
 * and the loading view, each once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_portrait.
 */
public final class ActivityPortraitBinding {
    public final View root;
    public final View actionButton0;
    public final View actionButton1;
    public final View actionButton2;
    /**
     * PortraitResultHandler sets the image decoded from the network response here.
     */
    public final ImageView previewImage;
    /**
     * PortraitResultHandler hides this view with GONE when a request ends, whether it succeeded or
     * failed.
     */
    public final View loadingView;

    private ActivityPortraitBinding(View root) {
        this.root = root;
        this.actionButton0 = root.findViewById(R.id.action_button0);
        this.actionButton1 = root.findViewById(R.id.action_button1);
        this.actionButton2 = root.findViewById(R.id.action_button2);
        this.previewImage = root.findViewById(R.id.preview_image);
        this.loadingView = root.findViewById(R.id.loading_view);
    }

    public static ActivityPortraitBinding inflate(LayoutInflater inflater) {
        return new ActivityPortraitBinding(inflater.inflate(R.layout.activity_portrait, null, false));
    }
}
