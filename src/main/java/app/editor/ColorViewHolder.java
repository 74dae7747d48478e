/*
 * Holds one inflated color swatch for TextStyleAdapter and sends clicks on the whole item to the
 * adapter through DispatchClickListener with action code 4.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemColorBinding;
import app.listeners.DispatchClickListener;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public final ItemColorBinding binding;

    public static final int VIEW_TYPE = 0;

    public ColorViewHolder(TextStyleAdapter textStyleAdapter, ItemColorBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.binding.root.setOnClickListener(new DispatchClickListener(textStyleAdapter, 4, this));
    }
}
