package app.bubble;

/**
 * What a BubbleSeekBar reports its drags to; BubbleSeekBarListener runs the reactions itself
 * once a drag ends (see app.beauty.SeekBarListener).
 */
public interface BubbleProgressListener {
}
