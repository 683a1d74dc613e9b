package com.is.android.infrastructure.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calberio.model.core.data.network.AppNetworkManager;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.network.location.Place;

/**
 * Reads the device's last known position and keeps it as the current place.
 */
public class FusedLocationClient {

    private final Context context;

    public FusedLocationClient(Context context, AppNetworkManager appNetworkManager) {
        this.context = context;
    }

    /**
     * The freshest last known position of the GPS and network providers, also stored as
     * Contents' current place; null when there is none or the permission is missing.
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best != null) {
            Place place = new Place();
            place.setName(context.getString(R.string.mypos));
            place.setLat(best.getLatitude());
            place.setLon(best.getLongitude());
            Contents.get().setCurrentPlace(place);
        }
        return best;
    }
}
