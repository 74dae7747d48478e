package app.editor;

import android.view.View;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

/**
 * One listener class for two buttons; kind picks whether the click closes the activity or checks
 * storage permission.
 */
public final class WatermarkClickListener implements View.OnClickListener {

    // 0 closes the activity, any other value runs the storage permission check
    public final int kind;
    public final WatermarkActivity activity;

    @Override
    public void onClick(View v) {
        // Any kind other than 0 runs the storage permission check, not only 1.
        switch (kind) {
            case 0: {
                this.activity.finish();
                break;
            }

            default: {
                this.activity.checkStoragePermission();
                break;
            }
        }
    }

    public WatermarkClickListener(WatermarkActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
