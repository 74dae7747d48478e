/*
 * Shows sticker choices in a RecyclerView whose adapter is a ColorStickerAdapter given this
 * fragment, and keeps a host that receives the loaded sticker bitmaps. The view and binding are
 * built in onCreateView and the adapter is attached in onViewCreated, so binding must already be
 * set when the adapter is created.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindings.FragmentStickerBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.piceditorps.R;

import app.save.ColorStickerAdapter;

public final class StickerFragment extends Fragment {

    /**
     * Set only by TabPagerAdapter for page 0; while it is null, WatermarkBitmapTarget drops the
     * loaded bitmap.
     */
    public StickerHost host;

    public FragmentStickerBinding binding;

    /**
     * Fifteen asset URLs, tiezhi22 through tiezhi36.
     */
    public static final String[] STICKER_URLS = {"file:///android_asset/sticker/tiezhi22.png", "file:///android_asset/sticker/tiezhi23.png",
            "file:///android_asset/sticker/tiezhi24.png", "file:///android_asset/sticker/tiezhi25.png", "file:///android_asset/sticker/tiezhi26.png",
            "file:///android_asset/sticker/tiezhi27.png", "file:///android_asset/sticker/tiezhi28.png", "file:///android_asset/sticker/tiezhi29.png",
            "file:///android_asset/sticker/tiezhi30.png", "file:///android_asset/sticker/tiezhi31.png", "file:///android_asset/sticker/tiezhi32.png",
            "file:///android_asset/sticker/tiezhi33.png", "file:///android_asset/sticker/tiezhi34.png", "file:///android_asset/sticker/tiezhi35.png", "file:///android_asset/sticker/tiezhi36.png",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // The inflated layout is itself the RecyclerView, so the same view fills both the root and
        // stickerRv slots.
        binding = new FragmentStickerBinding(recyclerView, recyclerView);
        RecyclerView root = (RecyclerView) binding.root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) binding.stickerRv).setAdapter(new ColorStickerAdapter(this));
    }
}
