package app.listeners;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.common.AppCompanion;

/**
 * Clickable text span that opens a protocol page through AppCompanion.openProtocol. The value it
 * passes comes from the action code given at construction.
 */
public final class LinkClickableSpan extends ClickableSpan {
    public final int action;
    public final Context context;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Context context = this.context;
        // Action 0 passes 2 and every other action passes 1. Both paths reject a null widget view
        // before opening.
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "widget");
                AppCompanion.openProtocol(context, 2);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "widget");
                AppCompanion.openProtocol(context, 1);
                return;
        }
    }

    public LinkClickableSpan(Context context, int action) {
        this.action = action;
        this.context = context;
    }
}
