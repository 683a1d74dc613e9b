package com.is.android.components.view.mapevents;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.is.android.views.mapselectpoints.MapSelectPointFragment;

/**
 * Follows the user moving a map: touched when a gesture starts moving the camera, then released
 * and settled when the camera stops.
 */
public abstract class MapStateListener {

    private boolean touched;

    public MapStateListener(GoogleMap googleMap, MapSelectPointFragment.PointMap map, AppCompatActivity activity) {
        googleMap.setOnCameraMoveStartedListener(reason -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                touched = true;
                onMapTouched();
            } else {
                onMapUnsettled();
            }
        });
        googleMap.setOnCameraIdleListener(() -> {
            if (touched) {
                touched = false;
                onMapReleased();
            }
            onMapSettled();
        });
    }

    public abstract void onMapUnsettled();

    public abstract void onMapTouched();

    public abstract void onMapReleased();

    public abstract void onMapSettled();
}
