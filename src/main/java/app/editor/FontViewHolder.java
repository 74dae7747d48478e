/*
 * Holds one inflated font-name row for TextStyleAdapter; a click anywhere on the row goes to the
 * adapter through DispatchClickListener with action code 2, not the color holder's 4.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemFontBinding;
import app.listeners.DispatchClickListener;

public final class FontViewHolder extends RecyclerView.ViewHolder {

    public final ItemFontBinding binding;
    public static final int VIEW_TYPE = 0;

    public FontViewHolder(TextStyleAdapter textStyleAdapter, ItemFontBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.binding.root.setOnClickListener(new DispatchClickListener(textStyleAdapter, 2, this));
    }
}
