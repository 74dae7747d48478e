/*
 * Holds one sticker image cell and sends clicks on the cell to the owning StickerFragment with
 * action code 3.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.piceditorps.R;

import app.listeners.DispatchClickListener;
import app.save.ColorStickerAdapter;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView stickerImage;

    public static final int VIEW_TYPE = 0;

    public StickerViewHolder(ColorStickerAdapter colorStickerAdapter, View itemView) {
        super(itemView);
        // If the item layout lacks imgSticker, the lookup returns null and stickerImage stays
        // null, because casting null does not throw.
        View findViewById = itemView.findViewById(R.id.imgSticker);
        this.stickerImage = (ImageView) findViewById;
        // Assumes the adapter's data field holds the owning StickerFragment; clicks are
        // dispatched to it with action code 3.
        StickerFragment stickerFragment = (StickerFragment) colorStickerAdapter.data;
        itemView.setOnClickListener(new DispatchClickListener(stickerFragment, 3, this));
    }
}
