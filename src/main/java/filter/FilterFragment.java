/*
 * Filter panel of the album edit screen. When its view is created it fills a horizontal list with
 * every filter type and registers itself as the adapter's listener. Each chosen filter then goes
 * straight to the shared MagicEngine instance, so the picture changes at once. Cancelling resets
 * the selection to the first row and sets no filter.
 */
package filter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FilterAdapter;

import app.filter.FilterType;

import com.evrinix.piceditorps.R;

import editbase.BaseEditFragment;

import engine.MagicEngine;

/**
 * The filter panel: the filter strip; the chosen filter goes to the engine at once.
 */
public final class FilterFragment extends BaseEditFragment implements FilterAdapter.OnFilterChangeListener {
    public FilterAdapter adapter;

    public FilterFragment() {
        super(R.layout.fragment_filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.filter_recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // onCancel uses this adapter, so the panel must be cancelled only after its view has been
        // created.
        adapter = new FilterAdapter(getContext(), FilterType.ALL);
        adapter.listener = this;
        list.setAdapter(adapter);
    }

    @Override
    public void onFilterChanged(FilterType type) {
        MagicEngine.instance.setFilter(type);
    }

    /** Back to the untouched picture: no filter. */
    @Override
    protected void onCancel() {
        // The selection goes back to row 0, paired with FilterType.NONE below.
        // notifyDataSetChanged redraws every row so the old highlight disappears.
        adapter.selected = 0;
        adapter.notifyDataSetChanged();
        MagicEngine.instance.setFilter(FilterType.NONE);
    }
}
