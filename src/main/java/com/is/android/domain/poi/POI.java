package com.is.android.domain.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.ParcelableJson;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;

/**
 * A place chosen by the user, with the kind of choice it came from (2 a point on the map, 10 an
 * event, 12 the current position, 20 a park, 21 a park-and-ride).
 */
public class POI implements Parcelable {

    public static final int TYPE_PARK = 20;
    public static final int TYPE_PARK_AND_RIDE = 21;

    public static final Creator<POI> CREATOR = ParcelableJson.creator(POI.class);

    private int type;
    private Place data;

    public POI() {
    }

    public POI(int type, Place data) {
        this.type = type;
        this.data = data;
    }

    public static POI fromPark(Park park) {
        return new POI(TYPE_PARK, park);
    }

    public static POI fromParkAndRide(ParkAndRide parkAndRide) {
        return new POI(TYPE_PARK_AND_RIDE, parkAndRide);
    }

    /**
     * The legacy form of a place found by the trip search: a point of the map (type 2), named.
     */
    public static POI fromNewPoi(com.calberio.model.core.data.place.Poi poi) {
        Place place = new Place();
        place.setId(poi.getId());
        place.setName(poi.getName());
        place.setLat(poi.getLatitude());
        place.setLon(poi.getLongitude());
        return new POI(2, place);
    }

    /** This place as the newer screens (search, route planner) take it. */
    public com.calberio.model.core.data.place.Poi toNewPoi() {
        return new com.calberio.model.core.data.place.Poi(data.getId(), data.getName(), data.getLat(), data.getLon());
    }

    public int getType() {
        return type;
    }

    public Place getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableJson.write(dest, this);
    }
}
