package com.is.android.domain.network.location.parks;

import com.is.android.domain.ParcelableJson;

/**
 * A park-and-ride: a car park next to public transport.
 */
public class ParkAndRide extends Park {

    public static final Creator<ParkAndRide> CREATOR = ParcelableJson.creator(ParkAndRide.class);
}
