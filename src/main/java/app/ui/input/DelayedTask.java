package app.ui.input;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.evrinix.piceditorps.R;

/**
 * Task run later against a layout. taskType selects what it does.
 */
public final class DelayedTask implements Runnable {
    public final TextInputLayout layout;
    public final int taskType;

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Type 0 clicks the end icon, then jumps its drawables to their current state so no
                // state-change animation plays.
                View endIcon = layout.findViewById(R.id.text_input_end_icon);
                endIcon.performClick();
                endIcon.jumpDrawablesToCurrentState();
                return;
            default:
                // Any other type asks the edit text for a new layout pass.
                layout.getEditText().requestLayout();
                return;
        }
    }

    public DelayedTask(TextInputLayout textInputLayout, int taskType) {
        this.taskType = taskType;
        this.layout = textInputLayout;
    }
}
