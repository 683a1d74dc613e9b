/*
 * A leg as the server sends it. Journey scans legs for the first ad, park or park-and-ride.
 * JourneyStepFactory keeps legs whose shape is non-empty. TripShape decodes the shape and sorts
 * the points by mode.
 */
package com.is.android.domain.trip.results;

import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.trip.results.pathinfo.RoadInfos;

/**
 * One leg of a journey.
 */
public class Path {

    /**
     * Compared upper-cased by TripShape; a null or unknown mode is drawn as public transport.
     */
    private String mode;
    private String shape;
    private Stop start;
    private Stop end;
    private RoadInfos roadinfos;
    private Park park;
    private ParkAndRide parkandride;
    private RideSharingAd ad;

    public String getMode() {
        return mode;
    }

    public String getShape() {
        return shape;
    }

    public Stop getStart() {
        return start;
    }

    public Stop getEnd() {
        return end;
    }

    public RoadInfos getRoadinfos() {
        return roadinfos;
    }

    public Park getPark() {
        return park;
    }

    public ParkAndRide getParkandride() {
        return parkandride;
    }

    /**
     * The ride-sharing ad this leg rides with, or null.
     */
    public RideSharingAd getAd() {
        return ad;
    }
}
