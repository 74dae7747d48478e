/*
 * Shows the filter list in a RecyclerView strip, shading the row at index selected and moving that
 * mark when a row is clicked. A click reaches Holder.onClick, which updates selected and asks for
 * the old and new rows to be rebound. onBindViewHolder then redraws both backgrounds, and the
 * chosen FilterType is passed to listener if one is set.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.piceditorps.R;

import java.util.List;

import app.filter.FilterType;

/**
 * The filter strip: one item per filter type, the chosen one highlighted; a click chooses the item
 * and tells the listener.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public interface OnFilterChangeListener {
        void onFilterChanged(FilterType type);
    }

    public final Context context;
    public final List<FilterType> filters;
    /**
     * Index into filters of the shaded row; it starts at 0, the first entry, and only a click
     * changes it.
     */
    public int selected = 0;
    public OnFilterChangeListener listener;

    public FilterAdapter(Context context, List<FilterType> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(filters.get(position).nameRes);
        // Background resource 0 clears the shading, which a recycled holder that last showed the
        // selected row would otherwise keep.
        holder.itemView.setBackgroundResource(position == selected ? R.color.magic_selected : 0);
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_name);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no current row in the adapter. Clicking the row
            // that is already chosen neither redraws nor reports.
            if (position == RecyclerView.NO_POSITION || position == selected) {
                return;
            }
            int previous = selected;
            selected = position;
            // Both rows are rebound: previous loses its shading and position gains it. For
            // example, with selected at 0 and a click on row 3, rows 0 and 3 redraw and listener
            // gets filters.get(3).
            notifyItemChanged(previous);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onFilterChanged(filters.get(position));
            }
        }
    }
}
