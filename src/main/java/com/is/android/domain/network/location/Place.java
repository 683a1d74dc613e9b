/*
 * A place that parcels itself as Gson JSON through ParcelableJson, with CREATOR parsing it back.
 * The getters build display strings from name, address and city; getAddressString prefers the
 * address and otherwise falls back to getDisplayName.
 */
package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.is.android.domain.ParcelableJson;
import com.is.android.tools.StringTools;

/**
 * A named place: an address, a stop, a park or a point of interest.
 */
public class Place implements Parcelable {

    /**
     * Subclasses declare their own CREATOR so the JSON is parsed into their class.
     */
    public static final Creator<Place> CREATOR = ParcelableJson.creator(Place.class);

    private String id;
    private String name;
    private String address;
    private String city;
    private String type;
    private double lat;
    private double lon;

    public Place() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isFlight() {
        // False when type is null, since the literal is the receiver; case is ignored.
        return "FLIGHT".equalsIgnoreCase(type);
    }

    /**
     * The name followed by the city when the name does not already hold it.
     */
    public String getDisplayName() {
        // Name "Station" with city "Nantes" gives "Station, Nantes", while "Nantes Station" stays
        // unchanged. contains is case-sensitive, and a null name returns null.
        if (StringTools.isNotEmpty(city) && name != null && !name.contains(city)) {
            return name + ", " + city;
        }
        return name;
    }

    public String getRestrictedName() {
        return name;
    }

    public String getAddressString() {
        if (StringTools.isNotEmpty(address)) {
            // Address "1 Main St" with city "Nantes" gives "1 Main St, Nantes"; an empty city
            // leaves the address alone.
            return StringTools.isNotEmpty(city) ? address + ", " + city : address;
        }
        return getDisplayName();
    }

    public LatLng getPosition() {
        return new LatLng(lat, lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the runtime class, so a subclass's own fields are included; flags are
        // ignored.
        ParcelableJson.write(dest, this);
    }
}
