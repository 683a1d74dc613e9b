/*
 * Dialog fragment that shows one user journey on a map. When attached, it builds bounds from the
 * journey's origin and destination stops and adds a child GenericMapFragment. Once that map has
 * loaded, it draws the walk, bike, transit, car and flight polylines plus path markers. For a
 * driver's journey it then adds pickup and dropoff markers for each accepted or pending request,
 * with the other user's photo loaded into each marker by Coil or Glide. Pending requests also get
 * a thin detour polyline. The journey arrives only through the constructor, so an instance made
 * with the no-argument constructor adds no map.
 */
package com.is.android.views.userjourneys.waitingroom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.maps.CameraUpdateFactory;
import com.calberio.maps.MapKit;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.LatLng;
import com.calberio.maps.model.LatLngBounds;
import com.calberio.maps.model.Marker;
import com.calberio.maps.model.MarkerOptions;
import com.calberio.maps.model.PolylineOptions;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.view.glidetransformation.CoilPOITransformation;
import com.is.android.components.view.glidetransformation.POITransformation;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.trip.TripShape;
import com.is.android.domain.trip.results.JourneyStepFactory;
import com.is.android.domain.user.User;
import com.is.android.tools.MapTools;
import com.is.android.tools.PolylineTools;
import com.is.android.tools.Tools;
import com.is.android.views.base.fragments.GenericMapFragment;
import com.is.android.views.userjourneys.navigation.CoilMarker;
import com.is.android.views.userjourneys.navigation.GlideMarker;

import java.util.ArrayList;
import java.util.List;

public class RequestMapDialog extends DialogFragment {
    /**
     * Every marker target created in showPassengersMarkers is appended here, one per pickup and
     * one per dropoff, in whichever list matches the image library used.
     */
    private List<GlideMarker> glideMarkers = new ArrayList<>();
    private List<CoilMarker> coilMarkers = new ArrayList<>();

    private UserJourney userJourney;

    /**
     * Fragment instances made with this constructor keep userJourney null, and onAttach then skips
     * the whole map setup.
     */
    public RequestMapDialog() {
        super();
    }
    
    public RequestMapDialog(UserJourney userJourney) {
        this();
        this.userJourney = userJourney;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.waitingroom_proposalmap_fragment, container, false);

        // Raises the dialog's root view by the dialog elevation dimension.
        ViewCompat.setElevation(view, getResources().getDimension(R.dimen.dialog_elevation));

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.networkPrimaryColor));
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // Close pops the hosting activity's back stack. The listener is set only when an activity
        // is present at creation.
        if (getActivity() != null) {
            toolbar.setNavigationOnClickListener(view1 -> getActivity().getSupportFragmentManager().popBackStack());
        }

        return view;
    }

    /**
     * Map setup runs on attach, before the view exists. The child transaction commits
     * asynchronously, so R.id.request_map is needed only when it executes. getFrom and getTo must
     * be non-null when a journey is set.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (userJourney != null) {
            Stop from = userJourney.getFrom();
            Stop to = userJourney.getTo();
            // The bounds cover only the two end stops. Request points outside them can start
            // off-screen until the actions listener recentres.
            final LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(LocationExtKt.toModel(from.getPosition()))
                    .include(LocationExtKt.toModel(to.getPosition()))
                    .build();

            final GenericMapFragment mapFragment = GenericMapFragment.newInstance(mapKit -> {
                mapKit.setOnMapLoadedCallback(() -> {
                    // The load callback can arrive after this fragment is removed; returning early
                    // avoids using resources and context from a detached fragment.
                    if (!isAdded()) return;
                    // Fits the origin and destination with 75 px of padding on each side.
                    mapKit.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 75));
                    TripShape tripShape = new TripShape();
                    // Turns the journey steps into per-mode point lists, resolving transit lines
                    // through the shared line manager.
                    tripShape.buildShape(getContext(), JourneyStepFactory.buildStep(userJourney.getSteps(), Contents.get().getLineManager()));

                    // One draw call per transport mode, each taking its own point list from the
                    // same shape.
                    PolylineTools.INSTANCE.drawWalkPolyline(mapKit, tripShape.getPathsPointsWalk(), context);
                    PolylineTools.INSTANCE.drawBikePolyline(mapKit, tripShape.getPathsPointsBike(), context);
                    PolylineTools.INSTANCE.drawPTPolyline(mapKit, tripShape.getPathsPointsTC(), context);
                    PolylineTools.INSTANCE.drawCarPolyline(mapKit, tripShape.getPathPointsCar(), context);
                    PolylineTools.INSTANCE.drawFlightPolyline(mapKit, tripShape.getPathsPointsFlight(), context);
                    PolylineTools.INSTANCE.drawMarkerOptions(mapKit, tripShape.getPathFullPoints());

                    // Passenger markers are added after the polylines and path markers.
                    showMarkers(mapKit);

                });
            }, false, true);

            // Recentres on every journey position with the roadmap padding, not just the two stops
            // used for the initial bounds.
            mapFragment.setOnActionsListener(() -> {
                MapTools.centerMap(userJourney.getJourneyPositions(), mapFragment.getMapView(), true, getResources().getDimensionPixelSize(R.dimen.padding_level_roadmap));
            });
            mapFragment.setInitBounds(bounds);

            getChildFragmentManager().beginTransaction().add(R.id.request_map, mapFragment).commit();

        }
    }

    private void showMarkers(MapKit map) {
        // Only a driver's journey shows passenger markers; a passenger's map shows just the route.
        if(this.userJourney.getRidesharingtype().equals("DRIVER")){
            showPassengersMarkers(map);
        }
    }


    private void showPassengersMarkers(MapKit map) {
        if (this.userJourney.getRequests() != null) {
            for (Request request : this.userJourney.getRequests()) {
                // Requests that are neither accepted nor pending get no markers.
                if (request.isAccepted() || request.isPending()) {
                    User otherUser = request.getOtherUser();

                    // Starts with the plain pickup icon; the marker target replaces it once the
                    // photo loads.
                    Marker pickupMarker = map.addMarker(new MarkerOptions()
                            .position(request.getFrom().getLatLng())
                            .title(otherUser.getAlias())
                            .snippet(getString(R.string.map_support_to) + " " + request.getDepartureDateTimeFormatted())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pickup)));
                    // The photo is cropped to a circle, passed through CoilPOITransformation with
                    // the pickup icon, and sized to a square of the marker dimension.
                    // allowHardware(false) makes Coil produce a software bitmap.
                    if (FeatureHelperKt.hasFeature(requireContext(), R.bool.pref_enable_coil)) {
                        CoilMarker coilPickupMarker = new CoilMarker(pickupMarker);
                        coilMarkers.add(coilPickupMarker);
                        Coil.enqueue(new ImageRequest.Builder(requireContext())
                                .data(otherUser.getImageUrl())
                                .transformations(new CircleCropTransformation(),
                                        new CoilPOITransformation(BitmapFactory.decodeResource(getResources(), R.drawable.poi_pickup)))
                                .size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size), Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                                .allowHardware(false)
                                .target(coilPickupMarker)
                                .build());
                    } else {
                        GlideMarker glidePickupMarker = new GlideMarker(pickupMarker);
                        glideMarkers.add(glidePickupMarker);
                        // In Glide, the later transform call replaces circleCrop, so the result is
                        // CircleCrop followed by POITransformation with the pickup icon, at the
                        // overridden square size.
                        Glide.with(this)
                                .asBitmap()
                                .load(otherUser.getImageUrl())
                                .circleCrop()
                                .override(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                        Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                                .transform(new CircleCrop(), new POITransformation(BitmapFactory.decodeResource(getResources(), R.drawable.poi_pickup)))
                                .into(glidePickupMarker);
                    }

                    // Same steps as the pickup marker, at the request's destination, using the
                    // dropoff icon and the leave snippet.
                    Marker dropoffMarker = map.addMarker(new MarkerOptions()
                            .position(request.getTo().getLatLng())
                            .title(otherUser.getAlias())
                            .snippet(getString(R.string.map_leave))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_dropoff)));
                    if (FeatureHelperKt.hasFeature(requireContext(), R.bool.pref_enable_coil)) {
                        CoilMarker coilDropoffMarker = new CoilMarker(dropoffMarker);
                        coilMarkers.add(coilDropoffMarker);
                        Coil.enqueue(new ImageRequest.Builder(requireContext())
                                .transformations(new CircleCropTransformation(),
                                        new CoilPOITransformation(BitmapFactory.decodeResource(getResources(), R.drawable.poi_dropoff)))
                                .data(otherUser.getImageUrl())
                                .size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size), Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                                .allowHardware(false)
                                .target(coilDropoffMarker)
                                .build());
                    } else {
                        GlideMarker glideDropoffMarker = new GlideMarker(dropoffMarker);
                        glideMarkers.add(glideDropoffMarker);
                        Glide.with(this)
                                .asBitmap()
                                .load(otherUser.getImageUrl())
                                .circleCrop()
                                .override(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                        Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                                .transform(new CircleCrop(), new POITransformation(BitmapFactory.decodeResource(getResources(), R.drawable.poi_dropoff)))
                                .into(glideDropoffMarker);
                    }
                    // Only pending requests with detour data get a line, decoded from the detour
                    // shape into points and drawn thinner in the network secondary colour.
                    if (request.isPending() && request.getTodetour() != null) {
                        List<LatLng> path = MapTools.decode(request.getTodetour().getShape());
                        drawPolyline(map, path, getResources().getColor(R.color.networkSecondaryColor),
                                getResources().getDimensionPixelSize(R.dimen.width_polyline_smaller));
                    }
                }
            }
        }

    }

    /**
     * Adds one polyline through the points in the given order, with the given colour and pixel
     * width.
     */
    private void drawPolyline(MapKit mMap, List<LatLng> path, int color, int width) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(color);
        lineOptions.addAll(path);
        lineOptions.width(width);
        mMap.addPolyline(lineOptions);
    }

}
