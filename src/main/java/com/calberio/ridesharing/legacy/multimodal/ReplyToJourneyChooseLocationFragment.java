/*
 * Map screen for choosing a meeting or drop-off point along the route of a ride-sharing ad. The
 * static bundle builders pack the route shape, a title id, one matched endpoint and its display
 * name, and setArguments unpacks them into fields that the subclasses read. Once the map exists,
 * drawShape draws the route polyline and the endpoint marker, plus a 1000 m limit circle on the
 * isAlesy network, then moves the camera. Dragging the map reverse-geocodes the settled camera
 * center into poiSelected. Next posts the subclass's validation event only after a point is
 * chosen.
 */
package com.calberio.ridesharing.legacy.multimodal;

import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calberio.log.Timber;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.is.android.Contents;
import com.is.android.components.view.mapevents.MapStateListener;
import com.is.android.components.view.stepper.StepperActivity;
import com.is.android.domain.network.NetworkIds;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;
import com.is.android.domain.trip.results.Journey;
import com.is.android.domain.trip.results.Path;
import com.is.android.tools.MapTools;
import com.is.android.tools.PolylineTools;
import com.is.android.views.mapselectpoints.MapSelectPointFragment;
import com.is.android.views.trip.search.TripSearchJavaCompatKt;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplyToJourneyChooseLocationFragment extends MapSelectPointFragment {

    public static final String SHAPE_MATCHED = "SHAPE_MATCHED";
    public static final String FROM_POS = "FROM_POS";
    public static final String TO_POS = "TO_POS";
    public static final String TITLE_TEXT_ID = "TITLE_TEXT_ID";
    public static final String TO_DISPLAY_NAME = "TO_DISPLAY_NAME";
    public static final String FROM_DISPLAY_NAME = "FROM_DISPLAY_NAME";
    /**
     * Zoom used when restoring a selected POI, when centering on the matched endpoint, and as the
     * zoom for the initial camera move.
     */
    public static final int ZOOM_LEVEL_FOR_AD_REPLY = 14;
    /**
     * Radius of the limit circle in meters; checkDistance reads it back through the circle's
     * getRadius.
     */
    private static final double RADUIS = 1000;
    protected LatLng matchedOriginPosition;
    protected LatLng matchedDestinationPosition;
    protected String originDisplayName;
    protected String destinationDisplayName;
    private String shapeMatched;
    /**
     * Marker whose info window is open, so that a second tap on the same marker closes it.
     */
    private Marker lastOpenedMarker = null;
    private int titleTextId;
    /**
     * Set only by drawCircleWithRaduisLimit. It stays null outside isAlesy or when the map view is
     * missing, and then checkDistance never rejects a point.
     */
    private Circle mLimitationCircle;

    /**
     * Reads the values straight into fields and does not call super. savedState must be non-null.
     * A missing key yields a null string or position, or 0 for the title id.
     */
    @Override
    public void setArguments(Bundle savedState) {
        shapeMatched = savedState.getString(SHAPE_MATCHED);
        titleTextId = savedState.getInt(TITLE_TEXT_ID);
        matchedOriginPosition = savedState.getParcelable(FROM_POS);
        matchedDestinationPosition = savedState.getParcelable(TO_POS);
        originDisplayName = savedState.getString(FROM_DISPLAY_NAME);
        destinationDisplayName = savedState.getString(TO_DISPLAY_NAME);
    }

    /**
     * Pick-up arguments: only FROM_POS and FROM_DISPLAY_NAME are set, so
     * matchedDestinationPosition stays null and drawShape marks the origin. The journey must have
     * a ride-sharing ad path and result, or these calls fail.
     */
    public static Bundle bundleRendezVousPoint(int titleTextId, Journey journey) {
        Bundle bundle = new Bundle();
        Path ridesharingAdPath = journey.getFirstRideSharingAdPath();
        bundle.putString(ReplyToJourneyChooseLocationFragment.SHAPE_MATCHED, ridesharingAdPath.getShape());
        bundle.putInt(ReplyToJourneyChooseLocationFragment.TITLE_TEXT_ID, titleTextId);
        bundle.putParcelable(ReplyToJourneyChooseLocationFragment.FROM_POS,
                ridesharingAdPath.getStart().getLatLng());
        bundle.putString(ReplyToJourneyChooseLocationFragment.FROM_DISPLAY_NAME,
                journey.getFirstRideSharingAdResult().getAd().getFrom().getName());
        return bundle;
    }

    /**
     * Drop-off counterpart: only TO_POS and TO_DISPLAY_NAME are set, so only the destination
     * marker is drawn.
     */
    public static Bundle bundleInfeedPoint(int titleTextId, Journey journey) {
        Bundle bundle = new Bundle();
        Path ridesharingAdPath = journey.getFirstRideSharingAdPath();
        bundle.putString(ReplyToJourneyChooseLocationFragment.SHAPE_MATCHED, ridesharingAdPath.getShape());
        bundle.putInt(ReplyToJourneyChooseLocationFragment.TITLE_TEXT_ID, titleTextId);
        bundle.putParcelable(ReplyToJourneyChooseLocationFragment.TO_POS, ridesharingAdPath.getEnd().getLatLng());
        bundle.putString(ReplyToJourneyChooseLocationFragment.TO_DISPLAY_NAME,
                journey.getFirstRideSharingAdResult().getAd().getTo().getName());
        return bundle;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // A point kept from an earlier selection sets the zoom here; drawShape later animates the
        // camera onto that point.
        if (poiSelected != null) {
            map.setZoom(ZOOM_LEVEL_FOR_AD_REPLY);
        }
        listeners();

        // On isAlesy the search field is hidden, so a point can be picked only by dragging the
        // map.
        if (NetworkIds.isAlesy()) {
            adresseText.setVisibility(View.GONE);
        }

        return root;
    }

    private void listeners() {

        // click sur la recherche automatique
        adresseText.setOnClickListener(v -> {
            // The search callback saves non-flight results to recent queries and shows the
            // restricted name, then selects the POI. The adresseText checks skip the work if the
            // view is gone by the time the search returns.
            TripSearchJavaCompatKt.launchSearch(getActivity(), poi -> {
                POI result = POI.fromNewPoi(poi);
                if (result.getData() != null && !result.getData().isFlight() && getActivity() != null) {
                    Contents.get().getRecentQueriesManager().saveInCompletion(getActivity(), result);
                }
                if (result.getData() != null && adresseText != null) {
                    adresseText.setText(result.getData().getRestrictedName());
                }
                if (adresseText != null) {
                    select(result);
                }
                return null;
            });
        });

    }

    @Override
    public void onMapCreated(GoogleMap map) {
        super.onMapCreated(map);

        // Drawing waits for this callback because it needs map.getMapView().
        drawShape();
    }

    private void drawShape() {
        List<LatLng> toDraw = new ArrayList<>();
        // A null or empty shape leaves toDraw empty. The polyline then has no points, and the
        // camera is not auto-centered unless a POI is already selected.
        if (!TextUtils.isEmpty(shapeMatched)) {
            toDraw = MapTools.decode(shapeMatched);
        }

        if (isAdded() && getActivity() != null) {
            PolylineTools.INSTANCE.drawPolyline(map.getMapView(), getActivity(), toDraw, getResources().getColor(R.color.networkPrimaryColor), false);


            // Both endpoint cases share one icon and differ only in the marker title.
            BitmapDescriptor dropOffMatchingIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker);

            // markers special
            if (matchedOriginPosition != null) {
                map.getMapView().addMarker(new MarkerOptions()
                        .position(LocationExtKt.toGoogle(matchedOriginPosition))
                        .title(getString(R.string.rendez_vous_matching_point_text))
                        .anchor(0.5f, 0.5f)
                        .icon(dropOffMatchingIcon));
                if (NetworkIds.isAlesy()) {
                    drawCircleWithRaduisLimit(matchedOriginPosition);
                }
            } else if (matchedDestinationPosition != null) {
                map.getMapView().addMarker(new MarkerOptions()
                        .position(LocationExtKt.toGoogle(matchedDestinationPosition))
                        .title(getString(R.string.depose_matching_point_text))
                        .anchor(0.5f, 0.5f)
                        .icon(dropOffMatchingIcon));
                if (NetworkIds.isAlesy()) {
                    drawCircleWithRaduisLimit(matchedDestinationPosition);
                }
            }
            // Installed only while the fragment is attached, together with the markers it handles.
            disableMapCenteringOnClickedMarker();
        }

        if (poiSelected != null) {
            // zoom sur la pin + l'adresse
            map.getMapView().animateCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(poiSelected.getData().getPosition(),
                            ZOOM_LEVEL_FOR_AD_REPLY)));
        } else {
            // Centering also selects the center point, which gives Next a point without any drag.
            // This happens only when the shape decoded to at least one point and the map and
            // activity are present.
            if (!toDraw.isEmpty() && map != null && map.getMapView() != null && getActivity() != null) {

                map.getMapView().animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(LocationExtKt.toGoogle(pointToCenter()),
                        ZOOM_LEVEL_FOR_AD_REPLY)));
                selectLatLng(pointToCenter());
            }
        }
    }

    private void drawCircleWithRaduisLimit(LatLng position) {

        int p_color = getResources().getColor(R.color.networkPrimaryColor);
        // The fill is the primary color at alpha 100 of 255, about 39% opaque. The stroke uses the
        // same color, fully opaque, 8 px wide.
        int i_color = ColorUtils.setAlphaComponent(getResources().getColor(R.color.networkPrimaryColor), 100);

        CircleOptions options = new CircleOptions()
                .center(LocationExtKt.toGoogle(position))
                .radius(RADUIS) // In meters
                .fillColor(i_color)
                .strokeColor(p_color)
                .strokeWidth(8);
        // If no map view exists, no circle is kept, and checkDistance later lets every point
        // through.
        if (map.getMapView() != null) {
            mLimitationCircle = map.getMapView().addCircle(options);
        }
    }

    protected abstract LatLng pointToCenter();

    private void disableMapCenteringOnClickedMarker() {
        // Returning true consumes the click, so the map's default of centering the camera and
        // opening the window does not run. Instead a tap shows the window, a second tap on the
        // same marker hides it, and tapping another marker swaps the window.
        map.getMapView().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (lastOpenedMarker != null) {
                    lastOpenedMarker.hideInfoWindow();
                    if (lastOpenedMarker.equals(marker)) {
                        //on reclique sur le meme
                        lastOpenedMarker = null;
                        return true;
                    }
                }
                marker.showInfoWindow();
                lastOpenedMarker = marker;
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        // The listener ties the drag gestures to selection. A touch disables Next outside isAlesy,
        // a release records the camera target and arms touched, and a settle validates the
        // distance and geocodes in the background.
        mapStateListener = new MapStateListener(map.getMapView(), map, (AppCompatActivity) getActivity()) {

            private boolean touched;
            private LatLng lastLatLngReleased;

            @Override
            public void onMapUnsettled() {
            }

            @Override
            public void onMapTouched() {
                // Next stays disabled after a touch outside isAlesy until a later geocode
                // succeeds; on isAlesy a touch leaves the button as it is.
                if (ReplyToJourneyChooseLocationFragment.this.getActivity() instanceof StepperActivity && !NetworkIds.isAlesy()) {
                    ((StepperActivity) ReplyToJourneyChooseLocationFragment.this.getActivity()).setNextButtonEnabled(false);
                }
            }

            @Override
            public void onMapReleased() {
                // Arms onMapSettled. A settle that no release preceded, such as one after an
                // animateCamera call, is ignored.
                touched = true;
                double latitude = ReplyToJourneyChooseLocationFragment.this.map.getMapView().getCameraPosition().target.latitude;
                double longitude = ReplyToJourneyChooseLocationFragment.this.map.getMapView().getCameraPosition().target.longitude;
                lastLatLngReleased = new LatLng(latitude, longitude);
            }

            // Always true outside this network. The distance is computed only when a release was
            // recorded and a circle exists; otherwise results[0] stays 0 and the check passes.
            // With RADUIS 1000, a point 1.5 km from the center fails.
            private boolean checkDistance(double latitude, double longitude) {
                float[] results = new float[2];
                if (!NetworkIds.isAlesy()) {
                    return true;
                } else {
                    if (lastLatLngReleased != null && mLimitationCircle != null) {
                        Location.distanceBetween(latitude, longitude, mLimitationCircle.getCenter().latitude, mLimitationCircle.getCenter().longitude, results);
                    }
                    if (mLimitationCircle != null && results[0] > mLimitationCircle.getRadius()) {
                        pointSelectedOutsideBounds();
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public void onMapSettled() {
                if (touched) {
                    // Disarming first means the camera snap-back below settles without triggering
                    // a second check.
                    touched = false;
                    spinner.setVisibility(View.VISIBLE);
                    final double latitude = ReplyToJourneyChooseLocationFragment.this.map.getMapView().getCameraPosition().target.latitude;
                    final double longitude = ReplyToJourneyChooseLocationFragment.this.map.getMapView().getCameraPosition().target.longitude;
                    // Blanks the field and its hint while the lookup runs.
                    adresseText.setText("");
                    adresseText.setHint("");

                    // An out-of-radius center snaps the camera back at the current zoom, either to
                    // the previous point or, failing that, to the circle center. poiSelected is
                    // left unchanged.
                    if (!checkDistance(latitude, longitude)) {
                        // The zoom is truncated, so 14.7 becomes 14.
                        int zoom = (int) ReplyToJourneyChooseLocationFragment.this.map.getMapView().getCameraPosition().zoom;
                        if (poiSelected != null) {
                            select(poiSelected, zoom);
                        } else if (mLimitationCircle != null) {
                            ReplyToJourneyChooseLocationFragment.this.map.goToLatLngPosition(LocationExtKt.toModel(mLimitationCircle.getCenter()), zoom);
                        }
                        spinner.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Reverse geocoding runs on a background thread, and onPostExecute updates the
                    // UI. A null address only hides the spinner: the field stays blank and Next
                    // stays as the touch left it.
                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... voids) {
                            return setPOISettled(latitude, longitude);
                        }

                        @Override
                        protected void onPostExecute(String address) {
                            spinner.setVisibility(View.INVISIBLE);
                            if (address != null) {
                                adresseText.setText(address);
                                // Next is enabled only after a successful geocode, and this
                                // notification fires in the same case.
                                if (mapSelectPointInterface != null) {
                                    mapSelectPointInterface.onSelectPoint();
                                }
                                if (ReplyToJourneyChooseLocationFragment.this.getActivity() instanceof StepperActivity) {
                                    ((StepperActivity) ReplyToJourneyChooseLocationFragment.this.getActivity()).setNextButtonEnabled(true);
                                }
                            }
                        }
                    }.execute();
                }
            }

            private String setPOISettled(double latitude, double longitude) {
                Address address = null;
                try {
                    //1 input max.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    // An empty result list returns null and leaves poiSelected unchanged.
                    address = addresses.isEmpty() ? null : addresses.get(0);
                    if (address != null) {
                        StringBuilder addressLine = new StringBuilder();
                        addressLine.append(address.getAddressLine(0));
                        if (address.getAddressLine(1) != null) {
                            addressLine.append(" ");
                            addressLine.append(address.getAddressLine(1));
                        }
                        String name = addressLine.toString();
                        Place p = new Place();
                        if (address.getExtras() != null) {
                            // A non-String "id" extra throws ClassCastException here. The catch
                            // below handles it before poiSelected is assigned.
                            p.setId((String) address.getExtras().get("id"));
                        }
                        p.setName(name);
                        p.setLon(longitude);
                        p.setLat(latitude);

                        poiSelected = new POI(2, p);
                        return name;
                    }
                } catch (Exception e) {
                    Timber.w(e, "Failed to geocode " + latitude + "," + longitude);
                }
                return null;
            }
        };
    }

    @Override
    protected void goToMyPosition() {
        //do nth
    }

    @Override
    public synchronized boolean onNextButton() {
        // Returns false and posts nothing until a point exists, whether from search, from a
        // successful drag geocode or from the initial centering.
        if (poiSelected == null) {
            return false;
        } else {
            bus.post(validationEvent());
            return true;
        }
    }

    /**
     * Builds the event posted on Next; poiSelected is non-null whenever this is called.
     */
    protected abstract AdEventModel validationEvent();

    /**
     * Called from checkDistance when the settled center lies beyond the circle radius, just before
     * the camera snaps back.
     */
    protected abstract void pointSelectedOutsideBounds();
}
