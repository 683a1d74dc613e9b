/*
 * Runs a case-insensitive substring match of the typed text against event names on Filter's worker
 * thread, then on the UI thread passes the matches to EventAdapter.setFilteredData and refreshes
 * the list.
 */
package com.calberio.ridesharing.legacy.events;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventFilter extends Filter {
    private EventAdapter adapter;

    public EventFilter(EventAdapter eventAdapter) {
        this.adapter = eventAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Lowercased with the default locale, as matchEventName lowercases names the same way, so
        // "conc" and "Conc" both match "Concert".
        final String filterText = constraint.toString().toLowerCase(Locale.getDefault());

        FilterResults result = new FilterResults();
        // Only TYPE_EVENT rows are searched, so loading rows never appear in the results.
        List<EventModel> items = adapter.getItems(EventModel.TYPE_EVENT);
        if (items == null) return result;
        final int count = items.size();

        final List<EventModel> newItems = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            EventModel model = items.get(i);
            if (model.matchEventName(filterText)) {
                newItems.add(model);
            }
        }

        result.values = newItems;
        result.count = newItems.size();
        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setFilteredData((List<EventModel>) results.values);
        // The list is refreshed even when setFilteredData kept the old items.
        adapter.notifyDataSetChanged();
    }
}
