/*
 * Backs both the font list and the color list of the text settings screen; the constructor's
 * viewType fixes which one. The constructor fills items with color resource ids or with name and
 * asset-path pairs. onCreateViewHolder picks ColorViewHolder or FontViewHolder, and
 * onBindViewHolder paints a swatch or shows a name in its own typeface. selectionCallback starts
 * null and is assigned by the owner after construction.
 */
package app.editor;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrinix.piceditorps.R;

import androidx.core.content.ContextCompat;
import app.common.Pair;
import databinding.ItemColorBinding;
import databinding.ItemFontBinding;
import ui.ValueCallback;

import java.util.ArrayList;

public final class TextStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 lists fonts, any other value lists colors (1 in practice)
    public final int viewType;

    /**
     * Filled only in the constructor: Integer resource ids for colors, or Pair(display name, asset
     * path) for fonts.
     */
    public final ArrayList<Object> items;
    public ValueCallback selectionCallback;

    public TextStyleAdapter(int viewType) {
        this.viewType = viewType;
        this.items = new ArrayList<>();
        // Only 0 and 1 give lists that match their holders: this switch treats any value but 1 as
        // fonts, while the other methods treat any value but 0 as colors.
        switch (viewType) {
            case 1 -> {
                items.add(R.color.white);
                items.add(R.color.black);
                items.add(R.color.blue_color_picker);
                items.add(R.color.brown_color_picker);
                items.add(R.color.green_color_picker);
                items.add(R.color.orange_color_picker);
                items.add(R.color.red_color_picker);
                items.add(R.color.red_orange_color_picker);
                items.add(R.color.sky_blue_color_picker);
                items.add(R.color.violet_color_picker);
                items.add(R.color.yellow_color_picker);
                items.add(R.color.yellow_green_color_picker);
            }

            default -> {
                // An empty asset path marks the system font; onBindViewHolder maps it to
                // Typeface.DEFAULT instead of loading an asset.
                items.add(new Pair("系统", ""));
                items.add(new Pair("初恋物语", "font/chulianwuyu.ttf"));
                items.add(new Pair("漫步体", "font/manbuti.ttf"));
                items.add(new Pair("娃娃篆体", "font/wawazhuanti.ttf"));
                items.add(new Pair("真言体", "font/zhenyanti.ttf"));
                items.add(new Pair("综艺体", "font/zongyiti.ttf"));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // The itemViewType argument is ignored; every row of one adapter uses the same layout,
        // chosen by the adapter's viewType.
        switch (viewType) {
            default ->
                    {
                        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color,
                                parent, false);
                        if (v == null) {
                            throw new NullPointerException("rootView");
                        }
                        // The swatch layout's root is the ShapeableImageView, so that one view
                        // fills both the root and colorView slots.
                        return new ColorViewHolder(this, new ItemColorBinding((ShapeableImageView) v, ((ShapeableImageView) v)));
                    }

            case 0 ->
                    {
                        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font,
                                parent, false);
                        if (v == null) {
                            throw new NullPointerException("rootView");
                        }
                        TextView tv = (TextView) v;
                        return new FontViewHolder(this, new ItemFontBinding(tv, tv));
                    }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            default ->
                    {
                        ColorViewHolder colorHolder = (ColorViewHolder) holder;
                        // Position 1 holds R.color.black, so the second swatch shows that
                        // resource's color resolved against the item's context.
                        colorHolder.binding.colorView.setBackgroundColor(ContextCompat.getColor(colorHolder.itemView.getContext(),
                                ((Number) items.get(position)).intValue()));
                    }

            case 0 ->
                    {
                        FontViewHolder fontHolder = (FontViewHolder) holder;
                        Typeface fontTypeface;
                        fontHolder.binding.fontName.setText((String) ((Pair) items.get(position)).first);
                        boolean fontNameIsDefault = ((String) ((Pair) items.get(position)).second).isEmpty();
                        if (fontNameIsDefault) {
                            fontTypeface = Typeface.DEFAULT;
                        } else {
                            // Loads the font file from assets on every bind, for example
                            // font/manbuti.ttf at position 2; createFromAsset throws if the file
                            // is missing.
                            fontTypeface = Typeface.createFromAsset(fontHolder.itemView.getContext().getAssets(),
                                    (String) ((Pair) items.get(position)).second);
                        }
                        fontHolder.binding.fontName.setTypeface(fontTypeface);
                    }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the same size: 12 for the color list, 6 for the font list.
        switch (viewType) {
            default -> {
                return items.size();
            }
            case 0 -> {
                return items.size();
            }
        }
    }
}
