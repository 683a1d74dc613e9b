package com.is.android.domain.network;

import com.is.android.tools.date.DateFormatInterface;

/**
 * A user's last known position as the server relays it, with its bearing and the time it was
 * updated.
 */
public class ISPosition implements DateFormatInterface {

    private double latitude;
    private double longitude;
    private Double bearing;
    private String dateupdate;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 0 when the server sent none. */
    public Double getBearing() {
        return bearing == null ? 0d : bearing;
    }

    public String getDateupdate() {
        return dateupdate;
    }

    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }
}
