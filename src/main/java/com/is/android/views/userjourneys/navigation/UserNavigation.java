/*
 * Tracks the other participant of a ridesharing request and draws them on a map. createFromRequest
 * fills in the stops, the other user, the request and an optional first position. drawMarkers and
 * updateLocationMarker then add markers that start with a static icon, and the avatar image is
 * loaded into them later through Coil or Glide, depending on a feature flag. The marker fields are
 * shared so that later calls can move, remove or recognize the markers. user and currentRequest
 * must be set before drawing or asking for status, because those methods read them without checks.
 */
package com.is.android.views.userjourneys.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calberio.core.util.FeatureHelperKt;
import com.calberio.log.Timber;
import com.calberio.maps.MapKit;
import com.calberio.maps.Projection;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.LatLng;
import com.calberio.maps.model.Marker;
import com.calberio.maps.model.MarkerOptions;
import com.is.android.R;
import com.is.android.components.view.glidetransformation.CircleBorderTransformation;
import com.is.android.components.view.glidetransformation.CoilCircleBorderTransformation;
import com.is.android.components.view.glidetransformation.CoilPOITransformation;
import com.is.android.components.view.glidetransformation.POITransformation;
import com.is.android.domain.network.ISPosition;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.ridesharing.userjourney.UserJourney;
import com.is.android.domain.user.User;
import com.is.android.tools.ImageTools;
import com.is.android.tools.Tools;
import com.is.android.tools.date.DateTools;

public class UserNavigation {

    public static final float DISTANCE_TO_SHOW_BOTTOM_PANEL_METERS = 500;

    private Context context;

    /**
     * Becomes true after the first drawMarkers call; nothing here sets it back to false.
     */
    private boolean draw;

    private String userJourneyId;
    private String rideSharingType;

    /**
     * Replaced by updateRequest. rideFinished and inCarOrFinished accept null, but
     * getRequestStatus, bothPickedUp and getRequestId read it directly.
     */
    private Request currentRequest;

    private Stop pickupLocation;
    private Stop dropOffLocation;

    private User user;
    private Location location;

    /**
     * Marker references are kept so that later calls can remove them, move them, or match them by
     * ID in hasMarker.
     */
    private Marker pickupMarker;
    private Marker dropOffMarker;
    private Marker locationMarker;

    /**
     * Glide targets wrapping the markers above; the loaded avatar bitmap is delivered into them.
     */
    private GlideMarker pickupGlide;
    private GlideMarker dropOffGlide;
    private GlideMarker otherUserGlideMarker;

    private CoilMarker pickupCoil;
    private CoilMarker dropOffCoil;

    /**
     * Set only by createLocation, from DateTools.secondsFromNow applied to the position's update
     * date.
     */
    private String lastMajPosition;

    public UserNavigation(Context context) {
        this.context = context;
    }

    public User getUser() {

        return user;
    }

    public String getRequestStatus() {
        return currentRequest.getStatus();
    }

    public boolean isDraw() {
        return draw;
    }

    public String getUserJourneyId() {
        return userJourneyId;
    }

    public void setUserJourneyId(String userJourneyId) {
        this.userJourneyId = userJourneyId;
    }

    public String getRideSharingType() {
        return rideSharingType;
    }

    public void setRideSharingType(String rideSharingType) {
        this.rideSharingType = rideSharingType;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Roles are swapped relative to the given journey. If the journey is DRIVER, the other user is
     * the passenger: their stops come from the request and get display names, and their type
     * becomes PASSENGER. Otherwise the journey's own stops are used and the other user is the
     * DRIVER.
     */
    public static UserNavigation createFromRequest(Context context, UserJourney userJourney, Request request) {

        UserNavigation userNavigation = new UserNavigation(context);
        userNavigation.currentRequest = request;

        if (userJourney.getRidesharingtype().equals("DRIVER")) {
            userNavigation.pickupLocation = request.getFrom();
            userNavigation.pickupLocation.setName(context.getString(R.string.user_navigation_support));

            userNavigation.dropOffLocation = request.getTo();
            userNavigation.dropOffLocation.setName(context.getString(R.string.map_leave));

            userNavigation.rideSharingType = "PASSENGER";
        } else {
            userNavigation.pickupLocation = userJourney.getFrom();
            userNavigation.dropOffLocation = userJourney.getTo();
            userNavigation.rideSharingType = "DRIVER";
        }

        userNavigation.userJourneyId = request.getOtheruserjourneyid();
        userNavigation.user = request.getOtherUser();

        // On a fresh instance location is still null, so this sets it whenever the other user's
        // position is usable.
        createLocation(userNavigation, request.getOtheruserposition());

        return userNavigation;
    }

    /**
     * Both coordinates must differ from zero by more than 1e-7 for a position to be used. For
     * example, (48.85, 2.35) is accepted, but (0.0, 2.35) is rejected because its latitude is
     * zero.
     */
    private static void createLocation(UserNavigation userNavigation, ISPosition position) {

        // keep an existing location; ignore missing or zero positions
        if (userNavigation.location == null && position != null &&
                (Math.abs(position.getLatitude() - 0) > 1e-7f &&
                        Math.abs(position.getLongitude() - 0) > 1e-7f)) {

            // The provider string only labels the Location object; no location provider is
            // queried.
            userNavigation.location = new Location("otherUserLocation");
            userNavigation.location.setLatitude(position.getLatitude());
            userNavigation.location.setLongitude(position.getLongitude());
            userNavigation.location.setBearing(position.getBearing().floatValue());

            userNavigation.lastMajPosition = DateTools.secondsFromNow(position.getDateupdate(), position);
        }
    }

    /**
     * Each existing marker is removed before its replacement is added, so calling this again does
     * not stack duplicates. The location marker is handled separately by updateLocationMarker.
     */
    public void drawMarkers(Context context, MapKit map) {

        if (pickupMarker != null) {
            pickupMarker.remove();
            pickupMarker = null;
        }

        if (pickupLocation != null) {
            // The marker first shows the static pickup icon; the loader target later replaces it
            // with the avatar.
            pickupMarker = map.addMarker(new MarkerOptions()
                    .position(pickupLocation.getLatLng())
                    .title(user.getAlias())
                    .snippet(context.getString(R.string.user_navigation_support))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_pickup)));

            // The feature flag chooses the image loader; both branches end with the same result on
            // the marker.
            if (FeatureHelperKt.hasFeature(this.context, R.bool.pref_enable_coil)) {
                Bitmap pickupPOI = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_pickup);
                pickupCoil = new CoilMarker(pickupMarker);
                // The avatar is cropped to a circle, then passed through CoilPOITransformation
                // with the decoded pickup bitmap, at a fixed square size from dimensions.
                ImageRequest pickupRequest = new ImageRequest.Builder(this.context)
                        .data(user.getImageUrl())
                        .transformations(
                                new CircleCropTransformation(),
                                new CoilPOITransformation(pickupPOI))
                        .size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                        .allowHardware(false)
                        .target(pickupCoil)
                        .build();

                Coil.enqueue(pickupRequest);
                // Raises pickup above markers with a lower z-index, such as the location marker,
                // which sets none.
                pickupCoil.getMarker().setZIndex(1);
            } else {
                pickupGlide = new GlideMarker(pickupMarker);
                // In Glide, transform() replaces the transformation set by circleCrop(), so the
                // image comes from CircleCrop followed by POITransformation with the decoded
                // pickup bitmap.
                Glide.with(context)
                        .asBitmap()
                        .load(user.getImageUrl())
                        .circleCrop()
                        .override(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                        .transform(new CircleCrop(), new POITransformation(BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_pickup)))
                        .into(pickupGlide);
                pickupGlide.mMarker.setZIndex(1);
            }
        }

        if (dropOffMarker != null) {
            dropOffMarker.remove();
            dropOffMarker = null;
        }

        // Mirrors the pickup branch, using the drop-off icon and its label.
        if (dropOffLocation != null) {
            dropOffMarker = map.addMarker(new MarkerOptions()
                    .position(dropOffLocation.getLatLng())
                    .title(user.getAlias())
                    .snippet(context.getString(R.string.map_leave))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_dropoff)));

            if (FeatureHelperKt.hasFeature(this.context, R.bool.pref_enable_coil)) {
                dropOffCoil = new CoilMarker(dropOffMarker);
                Bitmap dropOffPOI = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_dropoff);
                ImageRequest dropOffRequest = new ImageRequest.Builder(this.context)
                        .data(user.getImageUrl())
                        .transformations(new CircleCropTransformation(),
                                new CoilPOITransformation(dropOffPOI))
                        .size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                        .allowHardware(false)
                        .target(dropOffCoil)
                        .build();

                Coil.enqueue(dropOffRequest);
                dropOffCoil.getMarker().setZIndex(1);
            } else {

                dropOffGlide = new GlideMarker(dropOffMarker);
                Glide.with(context)
                        .asBitmap()
                        .load(user.getImageUrl())
                        .circleCrop()
                        .override(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                                Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                        .transform(new CircleCrop(), new POITransformation(BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_dropoff)))
                        .into(dropOffGlide);
                dropOffGlide.mMarker.setZIndex(1);
            }
        }
        // Set even when both stops are null and no marker was added.
        draw = true;
    }

    /**
     * There are three outcomes. With no marker and the users not both picked up, the marker is
     * created. Once both are picked up, the marker is removed. Otherwise the existing marker
     * glides to the new location over 500 ms. bothPickedUp needs a non-null request.
     */
    protected void updateLocationMarker(final MapKit mapView) {

        if (location == null) {
            return;
        }

        if (locationMarker == null && !bothPickedUp()) {
            setLocationMarker(mapView);
        } else if (bothPickedUp()) {
            removeLocationMarker();
        } else {

            if (locationMarker == null) {
                setLocationMarker(mapView);
                return;
            }

            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            // The start point is the marker position projected to screen pixels and back, so the
            // animation starts from its pixel-rounded position.
            Projection proj = mapView.getProjection();
            Point startPoint = proj.toScreenLocation(locationMarker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 500;

            final Interpolator interpolator = new LinearInterpolator();
            final LatLng toPosition = new LatLng(location.getLatitude(), location.getLongitude());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Linear progress from 0 to 1. For example, at 250 ms of 500, t is 0.5 and the
                    // marker sits at the midpoint of the start and target coordinates.
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    double lng = t * toPosition.getLongitude() + (1 - t)
                            * startLatLng.getLongitude();
                    double lat = t * toPosition.getLatitude() + (1 - t)
                            * startLatLng.getLatitude();
                    // The marker may be removed while frames are still pending, so each frame
                    // checks the field again.
                    if (locationMarker != null) {
                        locationMarker.setPosition(new LatLng(lat, lng));
                    }

                    // Frames keep being scheduled until t reaches 1, roughly 31 frames for 500 ms.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }

    /**
     * The field is cleared so that the next updateLocationMarker call creates a fresh marker.
     */
    private void removeLocationMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    /**
     * The marker gets a placeholder icon from ImageTools first; the avatar with a border in the
     * network's primary color is loaded into it afterwards.
     */
    private void setLocationMarker(MapKit mapView) {

        if (location == null) {
            return;
        }

        locationMarker = mapView.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromBitmap(ImageTools.bitmapFromDrawable(context)))
                .title(user.getAlias())
                .snippet(context.getString(R.string.mypos)));

        if (FeatureHelperKt.hasFeature(this.context, R.bool.pref_enable_coil)) {
            ImageRequest request = new ImageRequest.Builder(context)
                    .data(user.getImageUrl())
                    .size(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                            Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                    .transformations(new CoilCircleBorderTransformation(context.getResources().getColor(R.color.networkPrimaryColor)))
                    .target(new CoilMarker(locationMarker))
                    .build();
            Coil.enqueue(request);
        } else {
            otherUserGlideMarker = new GlideMarker(locationMarker);
            Glide.with(context)
                    .asBitmap()
                    .load(user.getImageUrl())
                    .override(Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size),
                            Tools.dimen(R.dimen.navigation_user_poi_pickup_dropoff_size))
                    .transform(new CircleBorderTransformation(context.getResources().getColor(R.color.networkPrimaryColor)))
                    .into(otherUserGlideMarker);
        }
    }

    /**
     * Describes the other user's role as set by createFromRequest; rideSharingType must be
     * non-null.
     */
    public boolean isDriver() {
        return this.rideSharingType.equals("DRIVER");
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getRequestId() {
        return currentRequest.getId();
    }

    /**
     * Logging reads the user alias, so user must already be set.
     */
    public void updateRequest(Request request) {
        this.currentRequest = request;
        Timber.i("update request status " + request.getStatus() + " for user " + user.getAlias());
    }

    public boolean rideFinished() {

        if (currentRequest != null)
            return currentRequest.getStatus().equals("COMPLETED");
        else
            return false;
    }

    /**
     * Comparison is by marker ID, so a different Marker object for the same map marker, for
     * example one from a click callback, still matches.
     */
    public boolean hasMarker(Marker marker) {

        if (marker != null) {
            if (pickupMarker != null && marker.getId().equals(pickupMarker.getId()))
                return true;

            if (dropOffMarker != null && marker.getId().equals(dropOffMarker.getId()))
                return true;

            if (locationMarker != null && marker.getId().equals(locationMarker.getId()))
                return true;
        }

        return false;
    }

    public Request getRequest() {
        return currentRequest;
    }

    /**
     * The fields keep their references after removal. hasMarker still matches these IDs, and
     * drawMarkers will call remove on them again before adding new markers.
     */
    public void removeMarkers() {

        if (pickupMarker != null)
            pickupMarker.remove();

        if (dropOffMarker != null)
            dropOffMarker.remove();

        if (locationMarker != null)
            locationMarker.remove();
    }

    public String getLastMajPosition() {
        return lastMajPosition;
    }

    public boolean bothPickedUp() {
        return getRequestStatus().equals("BOTH_PICKED_UP");
    }

    /**
     * Returns true for any status in which at least one party has been picked up, or the ride is
     * complete; a missing request gives false.
     */
    public boolean inCarOrFinished() {

        if (currentRequest == null) {
            return false;
        }

        String status = getRequestStatus();

        return status.equals("BOTH_PICKED_UP")
                || status.equals("PASSENGER_PICKED_UP")
                || status.equals("COMPLETED")
                || status.equals("DRIVER_PICKED_UP");
    }

    /**
     * Converts the stop's position to the map model type; returns null when there is no pickup
     * stop.
     */
    public LatLng getPickUpPosition() {

        if (pickupLocation != null)
            return LocationExtKt.toModel(pickupLocation.getPosition());

        return null;
    }

    public LatLng getDropOffPosition() {

        if (dropOffLocation != null)
            return LocationExtKt.toModel(dropOffLocation.getPosition());

        return null;
    }

    /**
     * Built from the last stored location, which may come from createLocation or setLocation.
     */
    public LatLng getLastPosition() {

        if (location != null)
            return new LatLng(location.getLatitude(), location.getLongitude());

        return null;
    }

    /**
     * Unlike removeMarkers, this clears the fields, so a later updateLocationMarker call recreates
     * the location marker unless both users are picked up. The drop-off marker stays on the map.
     */
    public void removePickUpAndLocationMarker() {

        if (pickupMarker != null) {
            pickupMarker.remove();
            pickupMarker = null;
        }

        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }
}
