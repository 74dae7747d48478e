package app.editor;

import com.evrinix.piceditorps.watermark.WatermarkActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Keeps a WatermarkActivity reachable for as long as this holder is.
 * Names each tab from the activity's tabTitles.
 */
public final class ActivityHolder implements TabLayoutMediator.TabConfigurationStrategy {

    public final WatermarkActivity activity;

    public ActivityHolder(WatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) activity.tabTitles.get(position));
    }
}
