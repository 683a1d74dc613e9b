package com.is.android.domain.trip.results.pathinfo;

/**
 * Road facts of a car path: distance in metres, duration in seconds, and the ride-sharing cost
 * the network suggests for it with its allowed range, in cents.
 */
public class RoadInfos {

    private int distance;
    private int duration;
    private int rscost;
    private int rscostmin;
    private int rscostmax;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getRscost() {
        return rscost;
    }

    public int getRscostmin() {
        return rscostmin;
    }

    public int getRscostmax() {
        return rscostmax;
    }
}
