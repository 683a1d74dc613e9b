/*
 * Base for reply steps where the user picks a place on a map; a subclass supplies the starting
 * point and the event to post. The arguments carry the ad as JSON and a title string resource;
 * bundle() writes both, while onCreate and getTitle read them. Each drag release, tap or jump to
 * the start point runs lookUp. lookUp clears the selection held in poiSelected, reverse-geocodes
 * the position off the main thread, and stores the result in poiSelected with its name shown in
 * adresseText. onNextButton checks that field before advancing.
 */
package com.calberio.ridesharing.legacy.ads.request;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calberio.log.Timber;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.AdEventModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.is.android.components.mapper.JsonMapper;
import com.is.android.components.view.mapevents.MapStateListener;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.tools.Tools;
import com.is.android.views.mapselectpoints.MapSelectPointFragment;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A reply step that picks a point on the map, which starts centred on pointToCenter(): the point
 * under the marker once the user has moved the map, or the point tapped, named by its address.
 * Next posts validationEvent() once a point is selected.
 */
public abstract class ReplyToAdChooseLocation extends MapSelectPointFragment {

    private static final String ARG_AD = "ad";
    private static final String ARG_TITLE = "title";
    /**
     * Zoom level used both when restoring an existing selection and when jumping to
     * pointToCenter().
     */
    private static final int ZOOM = 14;

    /**
     * Subclasses use this as their arguments; if serialising fails, the error is logged and the ad
     * is left out, but the title is still stored.
     */
    public static Bundle bundle(RideSharingAd ad, @StringRes int titleRes) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString(ARG_AD, JsonMapper.INSTANCE.mapper().writeValueAsString(ad));
        } catch (JsonProcessingException e) {
            Timber.w(e);
        }
        bundle.putInt(ARG_TITLE, titleRes);
        return bundle;
    }

    /**
     * May return null, in which case goToMyPosition neither moves the map nor looks anything up.
     */
    protected abstract LatLng pointToCenter();

    protected abstract AdEventModel validationEvent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing only when the ad string exists leaves ad unset for arguments without one.
        if (getArguments() != null && getArguments().getString(ARG_AD) != null) {
            try {
                ad = JsonMapper.INSTANCE.mapper().readValue(getArguments().getString(ARG_AD), RideSharingAd.class);
            } catch (IOException e) {
                Timber.w(e);
            }
        }
    }

    @Override
    public void onMapCreated(GoogleMap googleMap) {
        super.onMapCreated(googleMap);
        // If a point is already selected when the map is created, it is shown again at ZOOM with
        // its name instead of being looked up again.
        if (poiSelected != null) {
            select(poiSelected, ZOOM);
            adresseText.setText(poiSelected.getData().getDisplayName());
        }
    }

    /**
     * Does not call super: the move goes to the subclass's point, not the user's location, and
     * that point is geocoded so it becomes the selection.
     */
    @Override
    protected void goToMyPosition() {
        LatLng center = pointToCenter();
        if (center == null) return;
        map.goToLatLngPosition(center, ZOOM);
        lookUp(center);
    }

    /** The point under the marker once the user's move ends, or the point tapped. */
    @Override
    protected void setListener() {
        // Of the four map states, only the release after a drag acts, looking up the camera
        // target; the other three do nothing.
        mapStateListener = new MapStateListener(map.getMapView(), map, (AppCompatActivity) getActivity()) {
            @Override
            public void onMapUnsettled() {
            }

            @Override
            public void onMapTouched() {
            }

            @Override
            public void onMapReleased() {
                lookUp(LocationExtKt.toModel(map.getMapView().getCameraPosition().target));
            }

            @Override
            public void onMapSettled() {
            }
        };
        // A tap animates the camera to the tapped point and looks up that exact point rather than
        // the camera target.
        map.getMapView().setOnMapClickListener(latLng -> {
            map.getMapView().animateCamera(CameraUpdateFactory.newLatLng(latLng));
            lookUp(LocationExtKt.toModel(latLng));
        });
    }

    /**
     * Selects the point at position, named by its address (lines 0 and 1); a point without address
     * leaves nothing selected.
     */
    @SuppressWarnings("deprecation")
    private void lookUp(LatLng position) {
        // Clearing first means Next is refused while the geocoder runs, and stays refused if no
        // address comes back.
        poiSelected = null;
        adresseText.setText("");
        spinner.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, POI>() {
            @Override
            protected POI doInBackground(Void... voids) {
                try {
                    // Asks for at most one address; this blocking call runs in doInBackground, off
                    // the main thread.
                    List<Address> addresses = geocoder.getFromLocation(position.getLatitude(), position.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) return null;
                    Address address = addresses.get(0);
                    String name = address.getAddressLine(0);
                    // The second address line, when present, is appended after a space; for
                    // example, lines "A" and "B" give the name "A B".
                    if (address.getAddressLine(1) != null) name += " " + address.getAddressLine(1);
                    Place place = new Place();
                    place.setName(name);
                    place.setLat(position.getLatitude());
                    place.setLon(position.getLongitude());
                    return new POI(2, place);
                } catch (IOException e) {
                    Timber.w(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(POI poi) {
                // Runs on the main thread; each finished lookup that found an address overwrites
                // the selection and the shown name.
                spinner.setVisibility(View.INVISIBLE);
                if (poi != null) {
                    poiSelected = poi;
                    adresseText.setText(poi.getData().getDisplayName());
                }
            }
        }.execute();
    }

    @Override
    public boolean onNextButton() {
        if (poiSelected == null) {
            Tools.toast(getContext(), getString(R.string.error_message_normal_quickcreatead));
            return false;
        }
        EventBus.getDefault().post(validationEvent());
        return true;
    }

    @Override
    public String getTitle(Context context) {
        // Without arguments the title is empty; otherwise the stored resource id is resolved, so
        // the arguments must come from bundle().
        return getArguments() == null ? "" : context.getString(getArguments().getInt(ARG_TITLE));
    }
}
