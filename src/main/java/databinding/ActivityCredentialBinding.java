/*
 * Inflates activity_credential with no parent and finds its views once by id, so a screen reaches
 * them through fields. The root is cast to LinearLayout, so the layout's top element must be one,
 * or inflate throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.piceditorps.R;

/**
 * View binding of activity_credential.
 */
public final class ActivityCredentialBinding {
    public final LinearLayout root;
    public final View backButton;
    public final View saveButton;
    public final ImageView resultIv;
    public final RecyclerView colorRv;

    private ActivityCredentialBinding(LinearLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.saveButton = root.findViewById(R.id.save_button);
        this.resultIv = root.findViewById(R.id.result_iv);
        this.colorRv = root.findViewById(R.id.color_rv);
    }

    /**
     * With a null parent and attach false, layout params come from whoever adds the root, such as
     * setContentView.
     */
    public static ActivityCredentialBinding inflate(LayoutInflater inflater) {
        return new ActivityCredentialBinding((LinearLayout) inflater.inflate(R.layout.activity_credential, null, false));
    }
}
