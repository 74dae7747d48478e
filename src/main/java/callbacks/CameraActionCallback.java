package callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zero.magicshow.activity.CameraActivity;

/**
 * The camera filter panel's slides. Kind 0 (opening): the shutter row gives way as the panel
 * comes up. Kind 1 (closing): once the panel is down it is hidden and the shutter row comes back.
 */
public final class CameraActionCallback extends AnimatorListenerAdapter {
    public final CameraActivity activity;
    public final int kind;

    public CameraActionCallback(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 0) {
            setControlsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            activity.filterLayout.setVisibility(View.INVISIBLE);
            setControlsVisibility(View.VISIBLE);
        }
    }

    private void setControlsVisibility(int visibility) {
        activity.filterButton.setVisibility(visibility);
        activity.modeButton.setVisibility(visibility);
        activity.shutterButton.setVisibility(visibility);
        activity.switchButton.setVisibility(visibility);
    }
}
