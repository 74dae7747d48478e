/*
 * One-shot listener: on the first attach it unregisters itself and requests a fresh insets pass
 * for the view, and detaching does nothing.
 */
package app.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v){
        v.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v){ }
}
