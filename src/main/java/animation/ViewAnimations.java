package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Slide animations of the camera and album panels. */
public final class ViewAnimations {

    /** Moves the view's translationY from fromY to toY and reports the run to the listener. */
    public static void animateY(View view, float fromY, float toY, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(300L);
        animator.addListener(listener);
        animator.start();
    }
}
