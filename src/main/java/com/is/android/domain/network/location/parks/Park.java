/*
 * A Place subtype; its own CREATOR makes unparcelling yield a Park, not a Place.
 */
package com.is.android.domain.network.location.parks;

import com.is.android.domain.ParcelableJson;
import com.is.android.domain.network.location.Place;

/**
 * A car park.
 */
public class Park extends Place {

    public static final Creator<Park> CREATOR = ParcelableJson.creator(Park.class);
}
