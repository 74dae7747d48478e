/*
 * Linear layout that draws an optional foreground drawable on top of its children. The drawable,
 * its gravity and whether it covers the padding come from styled attributes or from the setters.
 * setForeground wires the drawable's callback and state so that it can animate and follow press
 * state. Its bounds are recomputed lazily in draw, only after onSizeChanged or a changed layout
 * has set mForegroundBoundsChanged, and Gravity.apply places it inside either the whole view or
 * the padded area.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evrinix.piceditorps.R;
import com.google.android.material.internal.ThemeEnforcement;

/**
 * A {@link LinearLayoutCompat} that supports foreground drawables like FrameLayout.
 */
public abstract class ForegroundLinearLayout extends LinearLayoutCompat {

    @Nullable
    public Drawable mForeground;
    /**
     * When true, the foreground spans the whole view; when false, it is confined to the area
     * inside the padding.
     */
    public boolean mForegroundInPadding = true;

    /**
     * Set by size and layout changes, and cleared in draw once the bounds are recomputed.
     */
    public boolean mForegroundBoundsChanged = false;

    /**
     * Reused for every bounds computation so draw allocates no rectangles.
     */
    public final Rect mSelfBounds = new Rect();
    public final Rect mOverlayBounds = new Rect();

    public int mForegroundGravity = Gravity.FILL;

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Attribute index 0 is the drawable, index 1 the gravity and index 2 the padding flag.
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, 0, 0);

        mForegroundGravity = a.getInt(1, mForegroundGravity);

        Drawable d = a.getDrawable(0);
        if (d != null) {
            setForeground(d);
        }

        mForegroundInPadding = a.getBoolean(2, true);
        a.recycle();
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundGravity != foregroundGravity) {
            // Missing axes default to start and top, so a bare CENTER_HORIZONTAL gains TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }
            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }
            mForegroundGravity = foregroundGravity;
            if (mForegroundGravity == Gravity.FILL && mForeground != null) {
                Rect padding = new Rect();
                mForeground.getPadding(padding);
            }
            requestLayout();
        }
    }

    @Override
    public int getForegroundGravity() {
        return mForegroundGravity;
    }

    @Override
    public void setForeground(Drawable d) {
        if (mForeground != d) {
            if (mForeground != null) {
                // The old drawable is detached so it no longer invalidates this view or schedules
                // work on it.
                mForeground.setCallback(null);
                unscheduleDrawable(mForeground);
            }

            mForeground = d;

            if (d != null) {
                // The layout must not skip drawing while a foreground exists, or draw would never
                // paint it.
                setWillNotDraw(false);
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                if (mForegroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    d.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return mForeground;
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its invalidations and animation frames reach this
        // view.
        return super.verifyDrawable(who) || (who == mForeground);
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) mForeground.jumpToCurrentState();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful()) {
            // Passes pressed, focused and similar states on, so a stateful foreground can change
            // its look.
            mForeground.setState(getDrawableState());
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (mForeground != null) {
            mForeground.setHotspot(x, y);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mForegroundBoundsChanged = true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a flag already set by onSizeChanged when this layout pass reports no
        // change.
        mForegroundBoundsChanged |= changed;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Children are drawn first, so the foreground ends up above them.
        super.draw(canvas);

        if (mForeground != null) {
            final Drawable foreground = mForeground;

            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;

                final Rect selfBounds = mSelfBounds;
                final Rect overlayBounds = mOverlayBounds;

                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // With 10 pixel padding on a 200 by 100 view, the area becomes 10, 10, 190,
                    // 90.
                    selfBounds.set(getPaddingLeft(), getPaddingTop(),
                            w - getPaddingRight(), h - getPaddingBottom());
                }

                // With FILL the drawable takes the whole area; other gravities place its intrinsic
                // size inside it.
                Gravity.apply(mForegroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }
}
