/*
 * Keeps the last trip search. Without setters, the values are fixed once built by the
 * five-argument constructor. The empty constructor leaves every field null except tripType.
 */
package com.is.android.domain.trip;

import com.is.android.domain.poi.POI;

import java.util.Date;

/**
 * What the user last searched a trip for: from, to and when.
 */
public class TripParameter {

    public enum TripType {
        GONOW,
        DEPARTURE,
        ARRIVAL
    }

    private POI from;
    private POI to;
    /**
     * Defaults to GONOW, but the full constructor overwrites it with whatever it gets, null
     * included.
     */
    private TripType tripType = TripType.GONOW;
    private Date departureTime;
    private Date arrivalTime;

    public TripParameter() {
    }

    public TripParameter(POI from, POI to, TripType tripType, Date departureTime, Date arrivalTime) {
        this.from = from;
        this.to = to;
        this.tripType = tripType;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
    }

    public POI getFrom() {
        return from;
    }

    public POI getTo() {
        return to;
    }

    public TripType getTripType() {
        return tripType;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }
}
