package com.calberio.ridesharing.legacy.ads.edit;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calberio.maps.model.LatLng;
import com.calberio.ridesharing.legacy.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.is.android.components.view.mapevents.MapStateListener;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.views.mapselectpoints.MapSelectPointFragment;

/**
 * The map of EditAdStepActivity: the ad's route from its start to its end, through the stop
 * under the centre marker (moved by dragging the map or chosen by the address search).
 */
public class EditAdStepMapFragment extends MapSelectPointFragment {

    private Place selectedPlace;
    private Polyline shape;

    public void setAd(RideSharingAd ad) {
        this.ad = ad;
    }

    @Override
    protected Drawable getMarkerDrawable() {
        return ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker);
    }

    @Override
    public void onMapCreated(GoogleMap googleMap) {
        super.onMapCreated(googleMap);
        if (ad != null) {
            googleMap.addMarker(new MarkerOptions().position(ad.getFrom().getPosition()).title(ad.getFrom().getDisplayName()));
            googleMap.addMarker(new MarkerOptions().position(ad.getTo().getPosition()).title(ad.getTo().getDisplayName()));
        }
        updateShape();
    }

    /** Starts between the ad's two ends, on its current stop when it has one. */
    @Override
    protected void goToMyPosition() {
        if (ad == null) return;
        if (ad.getStep() != null) {
            map.goToLatLngPosition(new LatLng(ad.getStep().getLat(), ad.getStep().getLon()), 13);
            setSelectedPlace(ad.getStep());
        } else {
            map.goToLatLngPosition(new LatLng((ad.getFrom().getLat() + ad.getTo().getLat()) / 2,
                    (ad.getFrom().getLon() + ad.getTo().getLon()) / 2), 12);
        }
    }

    /** A stop moved by hand is the point under the marker once the map stops. */
    @Override
    protected void setListener() {
        mapStateListener = new MapStateListener(map.getMapView(), map, (AppCompatActivity) getActivity()) {
            @Override
            public void onMapUnsettled() {
            }

            @Override
            public void onMapTouched() {
            }

            @Override
            public void onMapReleased() {
                com.google.android.gms.maps.model.LatLng target = map.getMapView().getCameraPosition().target;
                selectLatLng(new LatLng(target.latitude, target.longitude));
                setSelectedPlace(poiSelected.getData());
                adresseText.setText(selectedPlace.getDisplayName());
                updateShape();
            }

            @Override
            public void onMapSettled() {
            }
        };
    }

    /** The stop chosen, or the point under the marker when none was chosen yet. */
    public Place getCurrentPlace() {
        if (selectedPlace == null && map != null && map.getMapView() != null) {
            com.google.android.gms.maps.model.LatLng target = map.getMapView().getCameraPosition().target;
            selectLatLng(new LatLng(target.latitude, target.longitude));
            selectedPlace = poiSelected.getData();
        }
        return selectedPlace;
    }

    public void setSelectedPlace(Place place) {
        this.selectedPlace = place;
    }

    /** Redraws the route start, stop (when chosen), end. */
    public void updateShape() {
        if (ad == null || map == null || map.getMapView() == null) return;
        if (shape != null) shape.remove();
        PolylineOptions options = new PolylineOptions().add(ad.getFrom().getPosition());
        if (selectedPlace != null) options.add(selectedPlace.getPosition());
        options.add(ad.getTo().getPosition()).color(ContextCompat.getColor(requireContext(), R.color.networkPrimaryColor));
        shape = map.getMapView().addPolyline(options);
    }

    @Override
    public boolean onNextButton() {
        return getCurrentPlace() != null;
    }
}
