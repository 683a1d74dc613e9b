/*
 * Feeds EventModel rows to a RecyclerView through delegate adapters and adds name filtering on
 * top. EventFilter reads the full list through getItems and returns its matches through
 * setFilteredData, which picks the list to show from the text stored by setFilterText.
 * setFilterText must therefore be called before filtering starts, or the stale text decides which
 * branch runs.
 */
package com.calberio.ridesharing.legacy.events;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends ListDelegationAdapter<List<EventModel>> implements Filterable {

    private List<EventModel> eventItems;
    private List<EventModel> filteredItems;
    private EventMVP.View eventView;
    private EventFilter eventFilter;
    private String filterText;

    public EventAdapter(AdapterDelegatesManager<List<EventModel>> delegatesManager, EventMVP.View eventView) {
        super(delegatesManager);
        init();
        eventFilter = new EventFilter(this);
        eventItems = new ArrayList<>();
        this.eventView = eventView;
    }

    private void init() {
        setHasStableIds(true);
    }

    public void setEventItems(List<EventModel> items) {
        this.eventItems = items;
        setItems(this.eventItems);
    }

    public void setFilteredData(List<EventModel> filteredItems) {
        this.filteredItems = filteredItems;

        // Empty or null filter text restores the full list, whatever the filter produced. When
        // text is set but nothing matched, only the empty view is shown and the previously
        // displayed items stay set.
        if (TextUtils.isEmpty(this.filterText)) {
            eventView.hideLoading();
            setItems(eventItems);
        } else if (this.filteredItems == null || this.filteredItems.isEmpty()) {
            eventView.showEmptyResults();
        } else {
            eventView.hideLoading();
            setItems(this.filteredItems);
        }
    }

    @Override
    public Filter getFilter() {
        return eventFilter;
    }

    /**
     * Returns a new list, so filtering never alters eventItems; with TYPE_EVENT, loading rows are
     * left out.
     */
    List<EventModel> getItems(int type) {
        List<EventModel> list = new ArrayList<>();
        for (EventModel eventItem : eventItems) {
            if (eventItem.getType() == type) {
                list.add(eventItem);
            }
        }
        return list;
    }

    public void setFilterText(String newText) {
        this.filterText = newText;
    }

    public EventModel getItem(int index) {
        // Out-of-range indexes give null instead of throwing, e.g. index 5 on a five-item list, or
        // -1.
        int size = items == null ? 0 : items.size();
        return index < 0 || items == null || index >= size ? null : items.get(index);
    }
}
