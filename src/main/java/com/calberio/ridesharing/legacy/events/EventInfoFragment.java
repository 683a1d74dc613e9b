/*
 * Shows one event's details and offers two actions that use the event as a trip destination:
 * searching routes to it or creating a ride-sharing ad. newInstance sets the EventModel and copies
 * its event and community into the arguments. onCreate rebuilds the model from those arguments
 * when the field is empty, and onCreateView inflates the layout, looks up its views and calls
 * setEvent only when a model exists. setEvent writes into those views, so it must run after
 * onCreateView.
 */
package com.calberio.ridesharing.legacy.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import coil.Coil;
import coil.request.ImageRequest;

import com.bumptech.glide.Glide;
import com.calberio.core.util.Feature;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.create.CreateAdActivity;
import com.is.android.Contents;
import com.is.android.ISApp;
import com.is.android.domain.network.location.event.Event;
import com.is.android.domain.poi.POI;
import com.is.android.domain.trip.TripParameter;
import com.is.android.sharedextensions.ToastKt;
import com.is.android.tools.Tools;
import com.is.android.views.trip.search.TripParameterFactory;
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

public class EventInfoFragment extends NavigationFragment {
    private EventModel eventModel;

    @Override
    public @NonNull
    ToolbarOptions hasToolbar() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.event_details))
                .build();
    }

    /**
     * The model's event and community are also kept in the arguments, so a fragment made again
     * (a recreated activity) shows the same event.
     */
    public static EventInfoFragment newInstance(EventModel event) {
        EventInfoFragment f = new EventInfoFragment();
        f.setEventModel(event);
        // A null event gives a fragment with no model and no arguments, so onCreateView leaves
        // every view unfilled.
        if (event != null) {
            Bundle args = new Bundle();
            args.putParcelable("event", event.getEvent());
            args.putString("community_name", event.getCommunityName());
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A model set by newInstance wins; on a recreated fragment the field is null, and the
        // model is rebuilt from the parcelled Event, always as TYPE_EVENT.
        Event event = getArguments() != null ? getArguments().getParcelable("event") : null;
        if (eventModel == null && event != null) {
            eventModel = new EventModel(event, EventModel.TYPE_EVENT, getArguments().getString("community_name"));
        }
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    /**
     * Assigned in onCreateView and null before it runs.
     */
    TextView titleEvent;
    TextView placeEvent;
    TextView dateEvent;
    TextView communityEvent;
    TextView descriptionEvent;
    ImageView imageEvent;
    Button seeAdFromButton;
    Button createAdButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_info_view, container, false);
        dateEvent = (TextView) view.findViewById(R.id.date_event);
        communityEvent = (TextView) view.findViewById(R.id.community_event);
        titleEvent = (TextView) view.findViewById(R.id.title_event);
        placeEvent = (TextView) view.findViewById(R.id.place_event);
        descriptionEvent = (TextView) view.findViewById(R.id.description_event);
        imageEvent = (ImageView) view.findViewById(R.id.image_event);
        createAdButton = (Button) view.findViewById(R.id.create_ad_button);
        seeAdFromButton = (Button) view.findViewById(R.id.see_ad_from_button);
        if (eventModel != null) {
            setEvent();
        }
        return view;
    }

    public void setEvent() {
        // Requires eventModel to be set and the views to be bound.
        final Event event = eventModel.getEvent();

        // Needs the fragment to be attached, since getActivity is used directly.
        getActivity().setTitle(R.string.event_details);
        titleEvent.setText(event.getName());
        placeEvent.setText(eventModel.getAddressToDisplay());
        descriptionEvent.setText(event.getDescription());
        dateEvent.setText(eventModel.getDateFormatToDisplay());
        if (eventModel.getCommunityName() != null) {
            communityEvent.setVisibility(View.VISIBLE);
            communityEvent.setText(eventModel.getCommunityName());
        } else {
            communityEvent.setVisibility(View.GONE);
        }

        // Without an image URL, imageEvent keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(event.getImageUrl())) {
            if (FeatureHelperKt.hasFeature(imageEvent.getContext(), R.bool.pref_enable_coil)) {
                ImageRequest imageRequest = new ImageRequest.Builder(imageEvent.getContext())
                        .data(event.getImageUrl())
                        .target(imageEvent)
                        .build();
                Coil.enqueue(imageRequest);
            } else {
                // Glide.with(this) ties the load to the fragment's lifecycle.
                Glide.with(this)
                        .load(event.getImageUrl())
                        .into(imageEvent);
            }
        }

        seeAdFromButton.setOnClickListener(view -> seeAdsFromEvent());
        // Login is checked when the button is clicked, not when it is bound, so logging in
        // afterwards takes effect without rebinding.
        createAdButton.setOnClickListener(view -> {
            if (Contents.get().getUserManager().userLogged()) {
                createRideSharingAd();
            } else {
                Tools.toast(ISApp.getAppContext(), ISApp.getAppContext().getString(R.string.ad_create_not_allowed));
            }
        });
    }

    private void seeAdsFromEvent() {
        // The event is wrapped in a POI, which serves as the trip destination below.
        POI poi = new POI(10, eventModel.getEvent());

        TripParameterFactory tripParameterService = new TripParameterFactory();
        tripParameterService.buildTripParameterWithDestination(poi, TripParameter.TripType.GONOW);

        FragmentActivity fragmentActivity = getActivity();
        // The POI is recorded with the recent-queries manager before routing starts.
        Contents.get().getRecentQueriesManager().saveInCompletion(fragmentActivity, poi);

        // Any exception from starting the route becomes a generic error toast instead of a crash.
        try {
            Feature.Route.INSTANCE.startRoute(this, poi.toNewPoi(), null);
        } catch (Exception e) {
            ToastKt.toast(fragmentActivity, R.string.error);
        }
    }

    private void createRideSharingAd() {
        POI poi = new POI(10, eventModel.getEvent());

        TripParameterFactory tripParameterService = new TripParameterFactory();
        tripParameterService.buildTripParameterWithDestination(poi, TripParameter.TripType.GONOW);

        Intent intent = new Intent(getActivity(), CreateAdActivity.class);

        // Only two boolean flags go into the intent; the event itself is not added to it.
        intent.putExtra("use_tp", true);

        intent.putExtra("use_tp_fill_event", true);

        startActivity(intent);
    }
}
