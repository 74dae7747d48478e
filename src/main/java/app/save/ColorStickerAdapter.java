/*
 * One RecyclerView adapter serves two lists, and the constructor used picks which: a fixed row of
 * color swatches, or stickers for a StickerFragment loaded with Glide. The mode field set there
 * decides each callback's branch. The data field holds the color list in mode 0 and the fragment
 * otherwise, so every cast of data depends on mode matching the constructor.
 */
package app.save;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.evrinix.piceditorps.R;

import java.util.ArrayList;

import databinding.ItemColorBinding;
import app.editor.StickerFragment;
import app.editor.StickerViewHolder;
import androidx.core.content.ContextCompat;

public final class ColorStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  // 0: color swatches from a list of color resources, 1: stickers of the fragment held in data
  public final int mode;

  /**
   * Its type depends on mode: an ArrayList of color resource ids in mode 0, a StickerFragment in
   * mode 1.
   */
  public final Object data;

  public ColorStickerAdapter() {
    mode = 0;
    // The order of the swatches is the order added here, with position 0 being white.
    final ArrayList<Integer> items = new ArrayList<>();
    data = items;
    items.add(R.color.white);
    items.add(R.color.black);
    items.add(R.color.blue_color_picker);
    items.add(R.color.brown_color_picker);
    items.add(R.color.green_color_picker);
    items.add(R.color.orange_color_picker);
    items.add(R.color.red_color_picker);
    items.add(R.color.sky_blue_color_picker);
    items.add(R.color.violet_color_picker);
    items.add(R.color.yellow_color_picker);
  }

  public ColorStickerAdapter(final StickerFragment fragment) {
    mode = 1;
    data = fragment;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    switch (mode) {
      case 0:
        {
          final var view =
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_color, parent, false);
          if (view == null) {
            throw new NullPointerException("rootView");
          }
          // The inflated layout root is itself the ShapeableImageView, so it is passed to the
          // binding as both the root and the colorView.
          final var imageView = (ShapeableImageView) view;
          return new ColorViewHolder(this, new ItemColorBinding(imageView, imageView));
        }
      default:
        {
          final var view =
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_sticker, parent, false);
          return new StickerViewHolder(this, view);
        }
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    switch (mode) {
      case 0:
        {
          final var holder = (ColorViewHolder) viewHolder;
          // The resource id at this position is resolved against the item's context into a color
          // int, which is used as the swatch background.
          final int colorRes = ((Number) ((ArrayList<?>) data).get(position)).intValue();
          final var color = ContextCompat.getColor(holder.itemView.getContext(), colorRes);
          holder.binding.colorView.setBackgroundColor(color);
          return;
        }
      default:
        {
          final var holder = (StickerViewHolder) viewHolder;
          final RequestBuilder builder =
              Glide.with(((StickerFragment) data).requireContext())
                  .asBitmap()
                  .load(Uri.parse(StickerFragment.STICKER_URLS[position]));
          final ImageView imageView = holder.stickerImage;
          // Without an explicit transformation, pick one that matches the view's scale type
          builder.into(imageView);
          return;
        }
    }
  }

  @Override
  public final int getItemCount() {
    switch (mode) {
      case 0:
        return ((ArrayList<?>) data).size();
      default:
        // This fixed count must not exceed the length of StickerFragment.STICKER_URLS.
        return 15;
    }
  }
}
