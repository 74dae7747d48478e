package app.save;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import app.binding.ItemColorBinding;
import app.editor.StickerFragment;
import app.editor.StickerViewHolder;
import n1.i_2;
import n1.u_2;
import w1.m_2;

/**
 * One adapter for two lists, chosen by the constructor. In mode 0, data is an ArrayList of color
 * resource ids; otherwise it is the StickerFragment. The casts in every method rely on this
 * pairing.
 */
public final class ColorStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  // 0: color swatches from a list of color resources, 1: stickers of the fragment held in data
  public final int mode;

  public final Object data;

  /**
   * Ten swatches in fixed order, so position n binds the nth resource id.
   */
  public ColorStickerAdapter() {
    mode = 0;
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
          // The root of item_color must be a ShapeableImageView. It is passed twice, serving as
          // both the binding root and the swatch view.
          final var imageView = (ShapeableImageView) view;
          return new ColorViewHolder(this, new ItemColorBinding(imageView, imageView, 0));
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
          // Ids are stored boxed, so they are read back through Number.
          final int colorRes = ((Number) ((ArrayList<?>) data).get(position)).intValue();
          final var color = w.c_2.a(holder.itemView.getContext(), colorRes);
          holder.binding.colorView.setBackgroundColor(color);
          return;
        }
      default:
        {
          final var holder = (StickerViewHolder) viewHolder;
          // Sticker URIs come from a static array indexed by position. If the count of 15 exceeds
          // its length, binding throws ArrayIndexOutOfBoundsException.
          final RequestBuilder builder =
              Glide.with(((StickerFragment) data).requireContext())
                  .i()
                  .load(Uri.parse(StickerFragment.stickerUris[position]));
          m_2.a();
          final ImageView imageView = holder.imageView;
          com.bumptech.glide.e_2.d(imageView);
          // Without an explicit transformation, pick one that matches the view's scale type
          s1.a_2 options;
          if (!s1.a_2.f(builder.a, 2048) && builder.q && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
              case CENTER_CROP:
                options = builder.clone().g(n1.n.c, new n1.h_2());
                break;
              case CENTER_INSIDE:
                options = builder.clone().g(n1.n.b, new i_2());
                options.B = true;
                break;
              case FIT_CENTER:
              case FIT_START:
              case FIT_END:
                options = builder.clone().g(n1.n.a, new u_2());
                options.B = true;
                break;
              case FIT_XY:
                options = builder.clone().g(n1.n.b, new i_2());
                options.B = true;
                break;
              default:
                // A scale type with no matching case keeps the builder unchanged.
                options = builder;
                break;
            }
          } else {
            // This branch also applies when a transformation is already set or the view has no
            // scale type.
            options = builder;
          }
          final Class transcodeClass = builder.F;
          t1.b_2 target;
          // The target kind follows the transcode class: 0 for Bitmap and 1 for any Drawable
          // subtype. Other classes are rejected before any load starts.
          if (Bitmap.class.equals(transcodeClass)) {
            target = new t1.b_2(imageView, 0);
          } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
              throw new IllegalArgumentException(
                  "Unhandled class: "
                      + transcodeClass
                      + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new t1.b_2(imageView, 1);
          }
          builder.B(target, options);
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
        // This fixed count must not exceed the length of StickerFragment.stickerUris.
        return 15;
    }
  }
}
