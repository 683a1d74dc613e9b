/*
 * Loads events for the view when it is attached or refreshed. Each load shows loading, then
 * requests events, scoped to the user's community for PRIVATE_EVENT. When the network has the
 * ENABLE_COMMUNITIES option, a communities request is chained before showEvents; otherwise events
 * are shown with null communities. A failure in either request hides loading and shows the error,
 * and the start, stop and pause hooks do nothing.
 */
package com.calberio.ridesharing.legacy.events;

import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.domain.EventsResponse;
import com.is.android.domain.network.location.event.Event;
import com.is.android.views.communities.Community;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventPresenter implements EventMVP.Presenter<EventMVP.View> {

    private EventMVP.View eventView;
    private String eventType;

    public EventPresenter(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void attachView(EventMVP.View view) {
        // The view must be stored before loading, because getEvents calls it right away.
        this.eventView = view;
        getEvents();
    }

    private void getEvents() {
        eventView.showLoading();

        // For "PRIVATE_EVENT" with a logged user, the user's community id is passed to get
        // that community's events; otherwise null is passed.
        String userCommunityId = null;
        // eventType must be non-null or this throws.
        if (eventType.equals("PRIVATE_EVENT")) {
            if (Contents.get().getUserManager().userLogged()) {
                userCommunityId = Contents.get().getUserManager().getUser().getCommunityId();
            }
        }

        Call<EventsResponse> eventsCall = Contents.get().getInstantService().getEvents(userCommunityId);
        // Retrofit on Android delivers these callbacks on the main thread, so the view calls below
        // run on the UI thread.
        eventsCall.enqueue(new Callback<EventsResponse>() {
            @Override
            public void onResponse(Call<EventsResponse> call, Response<EventsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (Contents.get().getNetwork().hasOption("ENABLE_COMMUNITIES")) {
                        getCommunities(response.body().getEvents());
                    } else {
                        eventView.hideLoading();
                        eventView.showEvents(response.body().getEvents(), null);
                    }
                } else {
                    // An unsuccessful response or a missing body goes down the same failure path,
                    // with the HTTP status message as the error text.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<EventsResponse> call, Throwable t) {
                Timber.w(t);
                eventView.hideLoading();
                eventView.showError(t.getMessage());
            }
        });
    }

    /**
     * The events are held until communities arrive; if that request fails, the error is shown and
     * the events are not.
     */
    private void getCommunities(List<Event> events) {
        Call<List<Community>> communitiesCall = Contents.get().getUserService().getCommunities();
        communitiesCall.enqueue(new Callback<List<Community>>() {
            @Override
            public void onResponse(Call<List<Community>> call, Response<List<Community>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Both success paths hide loading before showing events.
                    eventView.hideLoading();
                    eventView.showEvents(events, response.body());
                } else {
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Community>> call, Throwable t) {
                Timber.w(t);
                eventView.hideLoading();
                eventView.showError(t.getMessage());
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void refreshView() {
        // Each refresh starts a new request; nothing here cancels earlier ones, so their callbacks
        // may still reach the view.
        getEvents();
    }

    @Override
    public void onPause() {

    }
}
