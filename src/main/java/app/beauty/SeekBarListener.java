package app.beauty;

import app.bubble.BubbleProgressListener;

/**
 * The beauty panel's listener on one of its two bars: mode 0 the smoothing bar, mode 1 the
 * whitening bar. BubbleSeekBarListener applies the bar's value by mode when a drag ends.
 */
public final class SeekBarListener implements BubbleProgressListener {
    public final BeautyFragment owner;
    public final int mode;

    public SeekBarListener(BeautyFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
