/*
 * Handles clicks on the feedback screen. The action code fixed at construction picks between
 * closing the activity and checking the typed feedback before closing. The activity's binding is
 * read at click time, so it must be set before any click arrives.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrinix.piceditorps.protocol.FeedbackActivity;

import databinding.ActivityFeedbackBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final int action;
    public final FeedbackActivity activity;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FeedbackActivity activity = this.activity;
        // Action 0 only closes the screen. Every other code runs the submit path.
        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                ActivityFeedbackBinding binding = activity.binding;
                // The binding is a late-set property on the activity, so reading it before it is
                // set throws instead of yielding null.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CharSequence text = ((AppCompatEditText) binding.contentEt).getText();
                // Null or empty text shows a short toast and leaves the screen open. Otherwise a
                // long toast is shown and the activity finishes.
                if (text == null || text.length() == 0) {
                    Toast.makeText(activity, "\u5185\u5bb9\u4e3a\u7a7a", 0).show();
                } else {
                    Toast.makeText(activity, "\u63d0\u4ea4\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988", 1).show();
                    activity.finish();
                }
                return;
            }
        }
    }

    public FeedbackSubmitClickListener(FeedbackActivity feedbackActivity, int action) {
        this.action = action;
        this.activity = feedbackActivity;
    }
}
