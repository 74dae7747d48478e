package app.editor;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

/**
 * Keeps a WatermarkActivity reachable for as long as this holder is.
 */
public final class ActivityHolder {

    public final WatermarkActivity activity;

    public ActivityHolder(WatermarkActivity activity) {
        this.activity = activity;
    }
}
