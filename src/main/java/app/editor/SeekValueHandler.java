package app.editor;

import engine.MagicEngine;

/**
 * Hands one adjust bar's value to the engine: kind 0 brightness, 1 contrast, 2 saturation.
 */
public final class SeekValueHandler {
    public final int kind;

    public SeekValueHandler(int kind) {
        this.kind = kind;
    }

    public final void onValueChanged(float value) {
        MagicEngine.instance.setAdjust(kind, value);
    }
}
