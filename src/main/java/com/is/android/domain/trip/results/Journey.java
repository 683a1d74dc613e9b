package com.is.android.domain.trip.results;

import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.ParkAndRide;

import java.util.List;

/**
 * A journey result: its legs in order.
 */
public class Journey {

    private String id;
    private List<Path> paths;

    public String getId() {
        return id;
    }

    public List<Path> getPaths() {
        return paths;
    }

    /**
     * The first leg that rides with a ride-sharing ad, or a leg without ad when there is none.
     */
    public Path getFirstRideSharingAdResult() {
        if (paths != null) {
            for (Path p : paths) {
                if (p.getAd() != null) return p;
            }
        }
        return new Path();
    }

    public Path getFirstRideSharingAdPath() {
        return getFirstRideSharingAdResult();
    }

    /**
     * The park-and-ride the journey goes through, or null.
     */
    public static ParkAndRide getParkAndRide(Journey journey) {
        if (journey.paths == null) return null;
        for (Path p : journey.paths) {
            if (p.getParkandride() != null) return p.getParkandride();
        }
        return null;
    }

    /**
     * The car park the journey goes through, or null.
     */
    public static Park getPark(Journey journey) {
        if (journey.paths == null) return null;
        for (Path p : journey.paths) {
            if (p.getPark() != null) return p.getPark();
        }
        return null;
    }
}
