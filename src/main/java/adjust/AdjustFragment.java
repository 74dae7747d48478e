/*
 * Wires the three adjust bars, in the order brightness, contrast, saturation, to SeekValueHandler
 * kinds 0 to 2, which forward each value to MagicEngine. Cancelling puts every bar and engine
 * value back.
 */
package adjust;

import android.os.Bundle;
import android.view.View;

import app.editor.SeekValueHandler;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import editbase.BaseEditFragment;

import engine.MagicEngine;

/**
 * The adjust panel: brightness, contrast and saturation, each -50..50 around a neutral 0.
 */
public final class AdjustFragment extends BaseEditFragment {
    public final TwoLineSeekBar[] bars = new TwoLineSeekBar[3];

    public AdjustFragment() {
        super(R.layout.fragment_adjust);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bars[0] = view.findViewById(R.id.adjust_brightness);
        bars[1] = view.findViewById(R.id.adjust_contrast);
        bars[2] = view.findViewById(R.id.adjust_saturation);
        for (int kind = 0; kind < bars.length; kind++) {
            // onCancel repeats this exact call to return a bar to its starting state, so the two
            // calls must stay alike.
            bars[kind].setSeekRange(100, 50, -50, 1.0f, 50);
            bars[kind].listener = new SeekValueHandler(kind);
        }
    }

    /** Back to the untouched picture: every bar at its neutral value. */
    @Override
    protected void onCancel() {
        for (int kind = 0; kind < bars.length; kind++) {
            bars[kind].setSeekRange(100, 50, -50, 1.0f, 50);
            // The engine value for each kind is set to the neutral 0 directly, using the same kind
            // index the bar's handler was given.
            MagicEngine.instance.setAdjust(kind, 0);
        }
    }
}
