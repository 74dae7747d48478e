package app.editor;

import adjust.AdjustFragment;

import engine.MagicEngine;

/**
 * Hands one adjust bar's value to the engine: kind 0 brightness, 1 contrast, 2 saturation.
 */
public final class SeekValueHandler {
    public final AdjustFragment owner;
    public final int kind;

    public SeekValueHandler(AdjustFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onValueChanged(float value) {
        MagicEngine.instance.setAdjust(kind, value);
    }
}
