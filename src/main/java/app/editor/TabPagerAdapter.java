/*
 * Builds the editor's pager pages on demand: a sticker page tied to the activity, a text settings
 * page, and plain sticker pages for any further positions.
 */
package app.editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evrinix.piceditorps.watermark.WatermarkActivity;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public final WatermarkActivity activity;

    /**
     * owner supplies the fragment manager and lifecycle for the pages; activity supplies the host and
     * tab titles.
     */
    public TabPagerAdapter(WatermarkActivity activity, FragmentActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Only position 0 gets a host; a StickerFragment from the default branch has none, so its
        // stickers never reach the editor.
        switch (position) {
            case 0 -> {
                StickerFragment stickerFragment = new StickerFragment();
                fragment = stickerFragment;
                stickerFragment.host = activity;
            }
            case 1 -> fragment = new TextSettingsFragment();
            default -> fragment = new StickerFragment();
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Page count follows the activity's tab titles, so with three titles, position 2 takes the
        // default branch.
        return activity.tabTitles.size();
    }
}
