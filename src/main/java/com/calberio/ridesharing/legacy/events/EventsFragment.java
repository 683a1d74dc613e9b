/*
 * Shows a pull-to-refresh, searchable list of events of one type and opens an event's detail
 * screen when a row is tapped. onCreate reads the type from the arguments, onCreateView finds the
 * views, and onViewCreated builds the RecyclerView adapter and an EventPresenter for that type
 * with this fragment attached as its view. The EventMVP.View callbacks turn events into EventModel
 * rows and switch the MultiStateView between loading, content, empty and error. SearchView text
 * goes to the adapter's filter. Added behaviours are notified in onActivityCreated and onDestroy,
 * and the list is cleared after destroy.
 */
package com.calberio.ridesharing.legacy.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.calberio.ridesharing.legacy.R;
import com.is.android.components.itemdecoration.VerticalSpaceItemDecoration;
import com.is.android.domain.network.location.event.Event;
import com.is.android.sharedextensions.ViewsKt;
import com.is.android.views.NavigationAction;
import com.is.android.views.base.BaseFragmentBehaviour;
import com.is.android.views.base.BaseFragmentState;
import com.is.android.views.base.behaviour.SearchableFragmentBehaviour;
import com.is.android.views.communities.Community;
import com.kennyc.view.MultiStateView;
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventsFragment extends NavigationFragment implements NavigationAction, EventMVP.View,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {


    /**
     * Values stored under TYPE_EVENT; EventsTabView gives its first page PUBLIC_EVENT and every
     * other page PRIVATE_EVENT.
     */
    public static final String PUBLIC_EVENT = "PUBLIC_EVENT";
    public static final String PRIVATE_EVENT = "PRIVATE_EVENT";
    /**
     * Argument key read in onCreate, so every instance needs an arguments Bundle before it is
     * created.
     */
    public static final String TYPE_EVENT = "TYPE_EVENT";

    private EventAdapter adapter;
    private EventPresenter eventPresenter;
    private String eventType;
    private SearchableFragmentBehaviour searchableBehaviour;

    /**
     * Behaviours are notified in the order they were added; this list is emptied only in
     * onDestroy.
     */
    private final ArrayList<BaseFragmentBehaviour> behaviours = new ArrayList<>();


    RecyclerView recyclerEvents;

    MultiStateView multiStateView;

    SwipeRefreshLayout pulltoRefresh;


    public EventsFragment() {
        // Required empty public constructor
    }

    /**
     * Resolves the tapped row to its EventModel, which can be null if the view has no holder or no
     * position yet. The menu is hidden before navigating, and onBackPressed makes it visible
     * again.
     */
    private View.OnClickListener onEventClick = view -> {

        EventInfoFragment navigationFragment = EventInfoFragment.newInstance(getItemForItemView(view));
        setMenuVisibility(false);
        findNavController().navigate(navigationFragment);
    };


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        for (final Iterator<BaseFragmentBehaviour> behaviourIterator = behaviours.iterator(); behaviourIterator
                .hasNext(); ) {
            final BaseFragmentBehaviour behaviour = behaviourIterator.next();
            behaviour.onFragmentEvent(BaseFragmentState.ONACTIVITYCREATED);
        }
    }

    @Override
    public void onDestroy() {
        for (final Iterator<BaseFragmentBehaviour> it = behaviours.iterator(); it.hasNext(); ) {
            final BaseFragmentBehaviour behaviour = it.next();
            behaviour.onFragmentEvent(BaseFragmentState.DESTROY);
        }
        // Clearing runs after the DESTROY notifications so each behaviour still receives that
        // event before it is dropped.
        removeBehaviours();
        super.onDestroy();
    }

    protected void addBehaviour(BaseFragmentBehaviour behaviour) {
        behaviours.add(behaviour);
    }

    protected void removeBehaviours() {
        behaviours.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() is dereferenced directly, so a fragment created without arguments fails
        // here with a NullPointerException.
        eventType = getArguments().getString(TYPE_EVENT);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        // Each menu creation replaces the previous search behaviour. The list is cleared only in onDestroy.
        if (searchableBehaviour != null)
            behaviours.remove(searchableBehaviour);
        addBehaviour(searchableBehaviour = new SearchableFragmentBehaviour(this, menu, R.string.event_search_hint));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.events_fragment, container, false);

        initViews(rootView);

        // Rows are spaced by 8dp converted to pixels for the current screen density.
        int spaceDp = ViewsKt.dp2px(this, 8);

        recyclerEvents.addItemDecoration(new VerticalSpaceItemDecoration( spaceDp));

        return rootView;
    }

    private void initViews(View rootView) {
        recyclerEvents = rootView.findViewById(R.id.recycleEvents);
        multiStateView = rootView.findViewById(R.id.multi_states_container);
        pulltoRefresh = rootView.findViewById(R.id.pull_to_refresh_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRecycleView();

        // A new presenter is created on each view creation and is bound to the event type read in
        // onCreate.
        eventPresenter = new EventPresenter(eventType);
        eventPresenter.attachView(this);

        // The spinner is forced on after asking for a refresh and stays on until showEvents,
        // hideLoading or showError calls refreshingDone.
        pulltoRefresh.setOnRefreshListener(() -> {
            eventPresenter.refreshView();
            refreshing();
        });

        // Invalidating the menu makes onCreateOptionsMenu run again, which replaces the search
        // behaviour with one built for the new menu.
        if(getActivity() != null)
            getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public ToolbarOptions hasToolbar() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.nav_events))
                .build();
    }


    private void setRecycleView(){

        final FragmentActivity activity = getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        // A single delegate renders every row and routes its clicks to onEventClick.
        AdapterDelegatesManager<List<EventModel>> delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new EventBaseAdapter(activity, onEventClick));

        adapter = new EventAdapter(delegatesManager, this);

        recyclerEvents.setLayoutManager(linearLayoutManager);
        recyclerEvents.setAdapter(adapter);
    }





    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens
        // only as the text changes.
        return false;
    }

    @Override
    public boolean onClose() {
        // Closing the search resets the filter to an empty string so that every event is shown
        // again.
        if (adapter != null && adapter.getFilter() != null) {
            adapter.setFilterText("");
            adapter.getFilter().filter("");
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        if (adapter != null && adapter.getFilter() != null) {
            // An empty query leaves the current filter as it is. Queries shorter than three
            // characters clear it, so "ab" shows every event while "abc" filters by "abc".
            if (!TextUtils.isEmpty(query)) {
                if (query.length() >= 3) {
                    adapter.setFilterText(query);
                    adapter.getFilter().filter(query);
                } else {
                    adapter.setFilterText("");
                    adapter.getFilter().filter("");
                }
            }
        }
        return false;
    }



    @Override
    public void showEvents(List<Event> events, List<Community> communities) {
        refreshingDone();

        // Each event becomes one row, labelled with a community name when its first community id
        // matches a community that was passed in.
        List<EventModel> eventsToShow = new ArrayList<>();
        Map<String, Community> communityMap = new HashMap<>();

        // Communities are keyed by id, and a later duplicate id replaces an earlier one; a null
        // list leaves every row without a name.
        if(communities != null)
            for (Community community : communities)
                communityMap.put(community.getId(), community);

        for (Event event : events) {

            // Only the first id is checked: with ids ["c1", "c2"] and only "c2" known, the row
            // gets no community name.
            if(event.getCommunityIds() != null && !event.getCommunityIds().isEmpty() && communityMap.containsKey(event.getCommunityIds().get(0))) {

                eventsToShow.add(new EventModel(event, EventModel.TYPE_EVENT, communityMap.get(event.getCommunityIds().get(0)).getName()));
            }
            else
                eventsToShow.add(new EventModel(event, EventModel.TYPE_EVENT));
        }

        // The adapter's items are replaced as a whole, and the full rebind redraws every row.
        adapter.setEventItems(eventsToShow);
        adapter.notifyDataSetChanged();
    }

    private void refreshingDone(){
        if(pulltoRefresh != null)
            pulltoRefresh.setRefreshing(false);
    }

    private void refreshing(){
        if(pulltoRefresh != null)
            pulltoRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshingDone();
        // Hiding the loading state also stops the pull-to-refresh spinner.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState( MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void showEmptyResults() {
        multiStateView.setViewState( MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showError(String error) {
        refreshingDone();
        // The error text is not shown; only the error state of the container is displayed.
        multiStateView.setViewState( MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Returns null when the view is not inside a holder, the adapter is not built, the position is
     * NO_POSITION or the adapter has no item there.
     */
    private EventModel getItemForItemView(View view){

        RecyclerView.ViewHolder containingViewHolder = recyclerEvents.findContainingViewHolder(view);
        if(containingViewHolder != null && adapter != null) {
            int position = containingViewHolder.getAdapterPosition();

            if(position == RecyclerView.NO_POSITION)
                return null;

            final EventModel item = adapter.getItem(position);

            if(item == null)
                return null;
            else
                return item;
        }else
            return null;
    }

    @Override
    public boolean onBackPressed() {
        // Pops the activity's back stack and restores this fragment's menu, which onEventClick hid
        // before opening a detail.
        getActivity().getSupportFragmentManager().popBackStack();

        setMenuVisibility(true);
        return false;
    }
}
