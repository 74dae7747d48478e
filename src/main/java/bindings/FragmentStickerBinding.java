package bindings;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_sticker, whose root is the sticker list itself.
 */
public final class FragmentStickerBinding {
    public final RecyclerView root;
    public final RecyclerView stickerRv;

    public FragmentStickerBinding(RecyclerView root, RecyclerView stickerRv) {
        this.root = root;
        this.stickerRv = stickerRv;
    }
}
