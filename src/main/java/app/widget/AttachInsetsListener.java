package app.widget;

import android.view.View;

import app.view.ViewExtras;
import app.view.ViewInsets;

import java.util.WeakHashMap;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v){
        // Removed on the first attach, so insets are requested only once per registration.
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap viewMap = ViewExtras.viewMap;
        ViewInsets.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v){ }
}
