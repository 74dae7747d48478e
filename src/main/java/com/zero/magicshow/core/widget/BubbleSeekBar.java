package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.bubble.BubblePopup;
import app.bubble.BubbleProgressListener;
import app.bubble.BubbleSeekBarListener;

/**
 * A 0..100 seek bar that shows the value as a percentage of maxValue in a floating bubble while
 * it is dragged, and reports the drag to progressListener.
 */
public class BubbleSeekBar extends SeekBar {
    public final BubblePopup bubblePopup;
    public Drawable thumbDrawable;
    public int maxValue = 100;
    public BubbleProgressListener progressListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        thumbDrawable = getThumb();
        bubblePopup = new BubblePopup(this, context);
        setOnSeekBarChangeListener(new BubbleSeekBarListener(this));
    }
}
