/*
 * Asks the instant service for the signed-in user's journeys on every resume and passes the reply,
 * or an empty list, to show. The inner Adapter flattens the journeys into two parallel lists,
 * entries and view types, with a month header in front of each run of one month; rows bind through
 * UserJourneyViewHolder. show also sets the empty text: not signed in, nothing found, or error.
 */
package com.is.android.views.userjourneys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.views.userjourneys.waitingroom.WaitingRoomActivity;
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's ride-sharing journeys, by month, each with its requests; a journey opens its
 * waiting room. Reloaded on every resume, so actions taken in the waiting room show on return.
 */
public class UserJourneysFragment extends NavigationFragment {

    /**
     * View types handed to UserJourneyViewHolder; they only need to differ.
     */
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_JOURNEY = 0;

    /**
     * Held by the fragment, so it outlives a recreated view; empty is looked up again in each
     * onCreateView.
     */
    private final Adapter adapter = new Adapter();
    private TextView empty;

    @Override
    public ToolbarOptions hasToolbar() {
        return new ToolbarOptions.Builder().setTitle(getString(R.string.user_journeys_title)).build();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userjourneys_fragment, container, false);
        RecyclerView list = view.findViewById(R.id.userjourneys_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        empty = view.findViewById(R.id.userjourneys_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Signed out: no call, an empty list and the sign-in message.
        if (!Contents.get().getUserManager().userLogged()) {
            show(null, R.string.must_be_logged);
            return;
        }
        Contents.get().getInstantService().getUserJourneys(Contents.get().getUserManager().getUser().getId())
                .enqueue(new Callback<List<UserJourney>>() {
                    @Override
                    public void onResponse(Call<List<UserJourney>> call, Response<List<UserJourney>> response) {
                        // A successful reply with no body counts as an empty list, since show
                        // replaces null with an empty one.
                        if (response.isSuccessful()) show(response.body(), R.string.user_journeys_empty);
                        else show(null, R.string.error);
                    }

                    @Override
                    public void onFailure(Call<List<UserJourney>> call, Throwable t) {
                        show(null, R.string.error);
                    }
                });
    }

    private void show(List<UserJourney> journeys, int emptyText) {
        // The reply may arrive after the view is gone, and then nothing is touched.
        if (getView() == null) return;
        adapter.setJourneys(journeys == null ? new ArrayList<>() : journeys);
        empty.setText(emptyText);
        // The message shows only when there is no row at all, headers included.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A month header before the first journey of each month, then one row per journey. */
    private class Adapter extends RecyclerView.Adapter<UserJourneyViewHolder> {
        /**
         * items and types share indexes. A header's entry is the first journey of its month, and
         * the header is bound with it.
         */
        private final List<UserJourney> items = new ArrayList<>();
        private final List<Integer> types = new ArrayList<>();

        void setJourneys(List<UserJourney> journeys) {
            items.clear();
            types.clear();
            String month = null;
            for (UserJourney journey : journeys) {
                // A header is added whenever the month differs from the previous journey's, so a
                // month that comes back later gets a second header. January, January, February
                // gives header, row, row, header, row: five entries.
                if (!journey.getMonthText().equals(month)) {
                    month = journey.getMonthText();
                    items.add(journey);
                    types.add(TYPE_MONTH);
                }
                items.add(journey);
                types.add(TYPE_JOURNEY);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return types.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public UserJourneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_MONTH ? R.layout.userjourney_month_item : R.layout.userjourney_item;
            return new UserJourneyViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull UserJourneyViewHolder holder, int position) {
            UserJourney journey = items.get(position);
            holder.bindItem(holder.itemView.getContext(), journey);
            // Only journey rows open the waiting room; headers get no click listener.
            if (types.get(position) == TYPE_JOURNEY) {
                holder.itemView.setOnClickListener(v -> startActivity(WaitingRoomActivity.createIntent(v.getContext(), journey)));
            }
        }
    }
}
