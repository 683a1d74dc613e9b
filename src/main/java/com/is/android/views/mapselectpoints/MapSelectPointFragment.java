/*
 * Shows a map with a fixed marker image at its centre and an address text above it, and forwards
 * every fragment lifecycle call, low memory included, to the map view. When getMapAsync delivers
 * the map, the map is stored in PointMap and the kept zoom is applied. onMapCreated then has the
 * subclass install its listener and, when nothing is selected, move to the user's position.
 * Selecting a POI stores it and animates the camera to it. The activity hears about picks only if
 * it implements MapSelectPointInterface.
 */
package com.is.android.views.mapselectpoints;

import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.calberio.maps.google.ext.LocationExtKt;
import com.calberio.maps.model.LatLng;
import com.is.android.R;
import com.is.android.components.view.mapevents.MapStateListener;
import com.is.android.components.view.stepper.StepperFragment;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * A step that picks a point on a map: the point under the marker drawn at the centre, with its
 * address above the map. Subclasses draw the marker and listen to the map's moves
 * ({@link #setListener()}).
 */
public abstract class MapSelectPointFragment extends StepperFragment {

    /** Told when a point has been picked. */
    public interface MapSelectPointInterface {
        void onSelectPoint();
    }

    /** The map of the step, ready once {@link #getMapView()} is not null. */
    public static class PointMap {
        private final MapView view;
        private GoogleMap googleMap;
        /**
         * Stored while the map is not ready yet, so the ready callback can apply it.
         */
        private int zoom = 12;

        PointMap(MapView view) {
            this.view = view;
        }

        public GoogleMap getMapView() {
            return googleMap;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
            // Jumps without animation, unlike goToLatLngPosition.
            if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }

        public void goToLatLngPosition(LatLng position, int zoom) {
            // Until the map is ready only the zoom is stored; the camera moves only when this is
            // called with the map present.
            this.zoom = zoom;
            if (googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LocationExtKt.toGoogle(position), zoom));
            }
        }
    }

    protected POI poiSelected;
    protected PointMap map;
    public TextView adresseText;
    protected View spinner;
    protected MapStateListener mapStateListener;
    protected MapSelectPointInterface mapSelectPointInterface;
    protected Geocoder geocoder;
    protected EventBus bus = EventBus.getDefault();

    protected abstract Drawable getMarkerDrawable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.map_select_point_fragment, container, false);
        adresseText = root.findViewById(R.id.adresseText);
        spinner = root.findViewById(R.id.spinner);
        ((ImageView) root.findViewById(R.id.centerMarker)).setImageDrawable(getMarkerDrawable());
        // Address lookups use the device's default locale.
        geocoder = new Geocoder(inflater.getContext(), Locale.getDefault());
        if (getActivity() instanceof MapSelectPointInterface) {
            // Left null when the hosting activity does not implement the interface.
            mapSelectPointInterface = (MapSelectPointInterface) getActivity();
        }
        MapView mapView = root.findViewById(R.id.mapSelectPointMap);
        map = new PointMap(mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            map.googleMap = googleMap;
            // Applies any zoom given through setZoom or select before the map existed.
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(map.zoom));
            onMapCreated(googleMap);
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (map != null) map.view.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) map.view.onResume();
    }

    @Override
    public void onPause() {
        if (map != null) map.view.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (map != null) map.view.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The destroy call is forwarded here, together with the view, not in onDestroy.
        if (map != null) map.view.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (map != null) map.view.onLowMemory();
    }

    /** The map is ready: listen to its moves and show the current selection. */
    public void onMapCreated(GoogleMap googleMap) {
        setListener();
        // An existing selection stays on screen instead of moving to the user's position.
        if (poiSelected == null) {
            goToMyPosition();
        }
    }

    /** Installs {@link #mapStateListener}. */
    protected abstract void setListener();

    protected abstract void goToMyPosition();

    public void select(POI poi) {
        // Keeps the current zoom, which is 12 unless it was changed.
        select(poi, map.zoom);
    }

    public void select(POI poi, int zoom) {
        poiSelected = poi;
        // A null POI, or one without data, still replaces the stored selection but does not move
        // the camera.
        if (poi != null && poi.getData() != null) {
            map.goToLatLngPosition(LocationExtKt.toModel(poi.getData().getPosition()), zoom);
        }
    }

    /** Selects the bare position, named by its coordinates until a lookup names it. */
    public void selectLatLng(LatLng position) {
        Place place = new Place();
        place.setLat(position.getLatitude());
        place.setLon(position.getLongitude());
        // Locale.US keeps a dot as the decimal separator on any device; for example, 48.8566,
        // 2.3522 becomes "48.85660, 2.35220".
        place.setName(String.format(Locale.US, "%.5f, %.5f", position.getLatitude(), position.getLongitude()));
        select(new POI(2, place));
    }
}
