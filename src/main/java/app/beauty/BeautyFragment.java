package app.beauty;

import android.os.Bundle;
import android.view.View;

import app.bubble.SeekBarTask;
import app.filter.FilterSettings;
import app.thread.SlowTaskRunner;

import com.evrinix.piceditorps.R;
import com.zero.magicshow.core.widget.BubbleSeekBar;

import editbase.BaseEditFragment;

/**
 * The beauty panel: a smoothing bar and a whitening bar, each applied when its drag ends.
 * whiteDirty tells whether whitening is in use.
 */
public final class BeautyFragment extends BaseEditFragment {
    public boolean whiteDirty;
    public BubbleSeekBar smoothBar;
    public BubbleSeekBar whiteBar;

    public BeautyFragment() {
        super(R.layout.fragment_beauty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        smoothBar = view.findViewById(R.id.beauty_smooth);
        smoothBar.progressListener = new SeekBarListener(this, 0);
        whiteBar = view.findViewById(R.id.beauty_white);
        whiteBar.progressListener = new SeekBarListener(this, 1);
    }

    /** Back to the untouched picture: no smoothing, no whitening. */
    @Override
    protected void onCancel() {
        if (smoothBar.getProgress() != 0) {
            smoothBar.setProgress(0);
            new Thread(new SeekBarTask((SeekBarListener) smoothBar.progressListener, 15, smoothBar)).start();
        }
        whiteBar.setProgress(0);
        if (whiteDirty) {
            whiteDirty = false;
            FilterSettings settings = FilterSettings.getInstance();
            settings.sigma = 1;
            SlowTaskRunner.instance.post(settings.updateTask);
        }
    }
}
