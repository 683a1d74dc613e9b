/*
 * A Place that unparcels as a Stop; getLatLng gives its coordinates in the maps-model LatLng type,
 * while getPosition gives Google's.
 */
package com.is.android.domain.network.location.stop;

import com.calberio.maps.model.LatLng;
import com.is.android.domain.ParcelableJson;
import com.is.android.domain.network.location.Place;

/**
 * A stop point, as a place.
 */
public class Stop extends Place {

    public static final Creator<Stop> CREATOR = ParcelableJson.creator(Stop.class);

    public LatLng getLatLng() {
        return new LatLng(getLat(), getLon());
    }
}
