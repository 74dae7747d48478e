/*
 * Holds one color swatch's binding and routes clicks on the swatch to a DispatchClickListener.
 */
package app.save;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemColorBinding;
import app.listeners.DispatchClickListener;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
  public final ItemColorBinding binding;

  public static final int TYPE_COLOR = 0;

  public ColorViewHolder(final ColorStickerAdapter adapter, final ItemColorBinding binding) {
    // The binding's root becomes itemView, which is the view RecyclerView recycles and the one the
    // click listener is set on.
    super(binding.root);
    this.binding = binding;
    // The listener is built with this holder, kind 1 and the adapter.
    binding.root.setOnClickListener(new DispatchClickListener(this, 1, adapter));
  }
}
