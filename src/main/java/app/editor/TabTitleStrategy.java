/*
 * Gives each tab that TabLayoutMediator configures the title at the same position in the
 * activity's tabTitles list.
 */
package app.editor;

import com.evrinix.piceditorps.watermark.WatermarkActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each tab from the WatermarkActivity's tabTitles.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public final WatermarkActivity activity;

    public TabTitleStrategy(WatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The element is cast to CharSequence for setText, so tabTitles must hold text values,
        // with one entry for each tab.
        tab.setText((CharSequence) activity.tabTitles.get(position));
    }
}
