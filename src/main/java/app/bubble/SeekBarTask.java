package app.bubble;

import android.widget.SeekBar;

import app.beauty.SeekBarListener;

import engine.MagicEngine;

/**
 * Kind 15, run on its own thread when a drag of the smoothing bar ends: the bar's 0..100 becomes
 * the engine's smoothing level 0..5.
 */
public final class SeekBarTask implements Runnable {
    public final SeekBarListener listener;
    public final int kind;
    public final SeekBar seekBar;

    public SeekBarTask(SeekBarListener listener, int kind, SeekBar seekBar) {
        this.listener = listener;
        this.kind = kind;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                MagicEngine.instance.setBeautyLevel(seekBar.getProgress() / 20);
                return;
        }
    }
}
