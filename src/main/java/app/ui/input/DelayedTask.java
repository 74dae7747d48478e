package app.ui.input;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Task run later against a layout. taskType selects what it does.
 */
public final class DelayedTask implements Runnable {
    public final TextInputLayout layout;
    public final int taskType;

    @Override
    public final void run() {
        int taskType = this.taskType;
        TextInputLayout layout = this.layout;
        switch (taskType) {
            case 0:
                // Type 0 clicks l0, then jumps its drawables to their current state so no
                // state-change animation plays.
                layout.l0.performClick();
                layout.l0.jumpDrawablesToCurrentState();
                return;
            default:
                // Any other type asks e for a new layout pass.
                layout.e.requestLayout();
                return;
        }
    }

    public DelayedTask(TextInputLayout textInputLayout, int taskType) {
        this.taskType = taskType;
        this.layout = textInputLayout;
    }
}
