/*
 * Decodes the journey from its JSON extra and lists its requests through RequestAdapter, which
 * gets the journey id, its ride-sharing type and an Actions instance to report taps. Each action
 * is sent to the instant service. On success, a toast shows and reload fetches all of the user's
 * journeys again, keeps the one with this id and gives its requests to the adapter. A failure only
 * shows the error toast.
 */
package com.is.android.views.userjourneys.waitingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.tools.Tools;
import com.is.android.views.userjourneys.RequestAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The waiting room of one of the user's journeys: the requests exchanged with other users, each
 * with the actions its status allows. The journey comes as JSON under {@link #EXTRA_USER_JOURNEY}.
 */
public class WaitingRoomActivity extends AppCompatActivity {

    /**
     * Written by createIntent and read in onCreate, both as Gson JSON of the whole journey.
     */
    public static final String EXTRA_USER_JOURNEY = "intent_userjourney";

    /** What the user can do on a request card. */
    public interface UserJourneyActionListener {
        void onRefuseRequest(Request request);

        /**
         * Takes a proposal, not a request, because no request exists yet between the two journeys.
         */
        void onSendRequest(UserJourneyProposal proposal);

        void onReplyRequest(Request request);

        void onCancelRequest(Request request);

        void onHideRequest(Request request);

        void onRateRequest(Request request);
    }

    private UserJourney userJourney;
    private RequestAdapter adapter;

    public static Intent createIntent(Context context, UserJourney userJourney) {
        return new Intent(context, WaitingRoomActivity.class)
                .putExtra(EXTRA_USER_JOURNEY, new Gson().toJson(userJourney));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waitingroom_activity);
        setTitle(R.string.waiting_room_title);
        userJourney = new Gson().fromJson(getIntent().getStringExtra(EXTRA_USER_JOURNEY), UserJourney.class);
        adapter = new RequestAdapter(this, userJourney.getId(), userJourney.getRidesharingtype(), new Actions());
        // With no requests, the adapter keeps whatever it started with.
        if (userJourney.getRequests() != null) {
            adapter.update(userJourney.getRequests());
        }
        ListView list = findViewById(R.id.requests_list);
        TextView empty = findViewById(R.id.requests_empty);
        empty.setText(adapter.getEmptyListMessage());
        // The list shows the adapter's empty message whenever the adapter has no item.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
    }

    /** Shows the journey's requests as the server now has them, after an action changed one. */
    private void reload() {
        // Signed out: no reload, and the list keeps what it had.
        if (!Contents.get().getUserManager().userLogged()) return;
        Contents.get().getInstantService().getUserJourneys(Contents.get().getUserManager().getUser().getId()).enqueue(new Callback<List<UserJourney>>() {
            @Override
            public void onResponse(Call<List<UserJourney>> call, Response<List<UserJourney>> response) {
                // Error replies and empty bodies leave the list unchanged, as does onFailure.
                if (!response.isSuccessful() || response.body() == null) return;
                for (UserJourney journey : response.body()) {
                    // Matched by id; userJourney now holds the fresh copy and the adapter its
                    // requests.
                    if (journey.getId().equals(userJourney.getId())) {
                        userJourney = journey;
                        adapter.update(journey.getRequests());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserJourney>> call, Throwable t) {
            }
        });
    }

    /** Each action is one ride-sharing request to the server, between the two journeys. */
    private class Actions implements UserJourneyActionListener {

        @Override
        public void onRefuseRequest(Request request) {
            // The request's own two journey ids go back unchanged, here and for ACCEPT, CANCEL,
            // HIDE and RATE.
            send("REFUSE", request.getFromuserjourneyid(), request.getTouserjourneyid(), "");
        }

        @Override
        public void onSendRequest(UserJourneyProposal proposal) {
            // A proposal with no origin starts from the journey this screen shows.
            String from = proposal.getFrom() == null ? userJourney.getId() : proposal.getFrom().getId();
            send("PROPOSE", from, proposal.getTo().getId(), "");
        }

        @Override
        public void onReplyRequest(Request request) {
            send("ACCEPT", request.getFromuserjourneyid(), request.getTouserjourneyid(), "");
        }

        @Override
        public void onCancelRequest(Request request) {
            send("CANCEL", request.getFromuserjourneyid(), request.getTouserjourneyid(), "");
        }

        @Override
        public void onHideRequest(Request request) {
            send("HIDE", request.getFromuserjourneyid(), request.getTouserjourneyid(), "");
        }

        @Override
        public void onRateRequest(Request request) {
            // A rating is always sent as 5; every other action sends an empty rate.
            send("RATE", request.getFromuserjourneyid(), request.getTouserjourneyid(), "5");
        }

        private void send(String action, String from, String to, String rate) {
            // The fourth argument is always an empty string here.
            Contents.get().getInstantService().sendRideSharingRequest(action, from, to, "", rate).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Tools.toast(WaitingRoomActivity.this, getString(response.isSuccessful() ? R.string.waiting_room_action_done : R.string.error));
                    // Only a successful action reloads; an error reply just shows the error toast.
                    if (response.isSuccessful()) reload();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Tools.toast(WaitingRoomActivity.this, getString(R.string.error));
                }
            });
        }
    }
}
