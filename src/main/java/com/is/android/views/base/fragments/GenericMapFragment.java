/*
 * Inflates a map view, forwards the fragment lifecycle to it, and once the map is ready wraps it
 * as a MapKit. It then applies the my-location flag and any initial bounds before handing the map
 * to the OnMapReady callback. newInstance puts the callback and flags straight into fields that
 * onCreateView reads. setInitBounds takes effect only if it runs before the map is ready. The
 * centre button is shown only when requested, and it calls onCenter only when a listener is set
 * and the map is ready.
 */
package com.is.android.views.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calberio.maps.CameraUpdateFactory;
import com.calberio.maps.MapKit;
import com.calberio.maps.google.GoogleMapKit;
import com.calberio.maps.model.LatLngBounds;
import com.google.android.gms.maps.MapView;
import com.is.android.R;

/**
 * A full-size map, handed to its owner once ready, with an optional button that re-centres it.
 */
public class GenericMapFragment extends Fragment {

    /** Receives the map once it is ready. */
    public interface OnMapReady {
        void onMapReady(MapKit mapKit);
    }

    /** The re-centre button was pressed. */
    public interface OnActionsListener {
        void onCenter();
    }

    private OnMapReady onMapReady;
    private OnActionsListener onActionsListener;
    private boolean myLocationEnabled;
    private boolean centerButton;
    private LatLngBounds initBounds;
    private MapKit mapKit;
    private MapView mapView;

    public static GenericMapFragment newInstance(OnMapReady onMapReady, boolean myLocationEnabled, boolean centerButton) {
        GenericMapFragment fragment = new GenericMapFragment();
        fragment.onMapReady = onMapReady;
        fragment.myLocationEnabled = myLocationEnabled;
        fragment.centerButton = centerButton;
        return fragment;
    }

    public void setOnActionsListener(OnActionsListener onActionsListener) {
        this.onActionsListener = onActionsListener;
    }

    public void setInitBounds(LatLngBounds initBounds) {
        this.initBounds = initBounds;
    }

    /** The map, null until it is ready. */
    public MapKit getMapView() {
        return mapKit;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.generic_map_fragment, container, false);
        View center = root.findViewById(R.id.centerMapButton);
        center.setVisibility(centerButton ? View.VISIBLE : View.GONE);
        center.setOnClickListener(v -> {
            if (onActionsListener != null && mapKit != null) onActionsListener.onCenter();
        });
        mapView = root.findViewById(R.id.genericMap);
        // The saved state is passed on so the map view can restore itself; getMapAsync calls back
        // once the map exists.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            googleMap.setMyLocationEnabled(myLocationEnabled);
            mapKit = GoogleMapKit.wrap(googleMap);
            if (initBounds != null) {
                // A padding of 0 fits the bounds right to the map's edges.
                mapKit.moveCamera(CameraUpdateFactory.newLatLngBounds(initBounds, 0));
            }
            if (onMapReady != null) onMapReady.onMapReady(mapKit);
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map gets pause and stop before the fragment's own calls, the reverse of the order
        // for start and resume.
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing the field makes later lifecycle calls skip the destroyed map.
            mapView = null;
        }
        super.onDestroyView();
    }
}
