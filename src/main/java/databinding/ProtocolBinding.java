/*
 * Inflates the protocol layout without a parent and finds its back button and its title and
 * content text views once by id, so callers set the text through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinix.piceditorps.R;

/**
 * View binding of protocol (the document screen).
 */
public final class ProtocolBinding {
    public final View root;
    public final View backButton;
    public final TextView titleText;
    public final TextView contentText;

    private ProtocolBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.titleText = root.findViewById(R.id.title_text);
        this.contentText = root.findViewById(R.id.content_text);
    }

    public static ProtocolBinding inflate(LayoutInflater inflater) {
        return new ProtocolBinding(inflater.inflate(R.layout.protocol, null, false));
    }
}
