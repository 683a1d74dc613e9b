/*
 * buildShape fills the lists, and the getters hand back the same live lists. Calling buildShape a
 * second time appends to the earlier points instead of replacing them, so one shape should be
 * built once per journey.
 */
package com.is.android.domain.trip;

import android.content.Context;

import com.calberio.maps.model.LatLng;
import com.is.android.domain.trip.results.Path;
import com.is.android.tools.MapTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a journey's legs, sorted by way of travelling (walk, bike, public transport, car,
 * flight), plus every point of the journey in order.
 */
public class TripShape {

    private final List<List<LatLng>> walk = new ArrayList<>();
    private final List<List<LatLng>> bike = new ArrayList<>();
    private final List<List<LatLng>> publicTransport = new ArrayList<>();
    private final List<List<LatLng>> car = new ArrayList<>();
    private final List<List<LatLng>> flight = new ArrayList<>();
    private final List<LatLng> full = new ArrayList<>();

    public void buildShape(Context context, List<Path> steps) {
        // steps must not be null. Each leg is decoded once, and its points go both into the full
        // list and into exactly one per-mode list.
        for (Path step : steps) {
            List<LatLng> points = MapTools.INSTANCE.decode(step.getShape());
            full.addAll(points);
            // The mode is upper-cased, so "walk" and "WALK" both match; a null mode becomes "" and
            // is drawn as public transport.
            String mode = step.getMode() == null ? "" : step.getMode().toUpperCase();
            switch (mode) {
                case "WALK":
                    walk.add(points);
                    break;
                case "BIKE":
                case "BIKESHARING":
                    bike.add(points);
                    break;
                case "CAR":
                case "RIDESHARING":
                case "TAXI":
                    car.add(points);
                    break;
                case "FLIGHT":
                    flight.add(points);
                    break;
                // Any mode not named above, e.g. "BUS" or "TRAM", falls here and is drawn as
                // public transport.
                default:
                    publicTransport.add(points);
            }
        }
    }

    public List<List<LatLng>> getPathsPointsWalk() {
        return walk;
    }

    public List<List<LatLng>> getPathsPointsBike() {
        return bike;
    }

    public List<List<LatLng>> getPathsPointsTC() {
        return publicTransport;
    }

    public List<List<LatLng>> getPathPointsCar() {
        return car;
    }

    public List<List<LatLng>> getPathsPointsFlight() {
        return flight;
    }

    public List<LatLng> getPathFullPoints() {
        return full;
    }
}
