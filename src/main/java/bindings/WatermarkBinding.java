/*
 * Inflates the watermark layout and looks up its editor view, two save buttons, pager and tab
 * strip by id once, so callers reach them as fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.evrinix.piceditorps.R;
import com.google.android.material.tabs.TabLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * View binding of watermark.
 */
public final class WatermarkBinding {
    public final View root;
    public final PhotoEditorView photoEditorView;
    public final View btnSave;
    public final View btnSaveToAlbum;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    private WatermarkBinding(View root) {
        this.root = root;
        this.photoEditorView = root.findViewById(R.id.photo_editor_view);
        this.btnSave = root.findViewById(R.id.btn_save);
        this.btnSaveToAlbum = root.findViewById(R.id.btn_save_to_album);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.tabLayout = root.findViewById(R.id.tab_layout);
    }

    public static WatermarkBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set the root as content
        // itself; an id absent from the layout leaves its field null.
        return new WatermarkBinding(inflater.inflate(R.layout.watermark, null, false));
    }
}
