package com.is.android.views.trip.search;

import com.is.android.Contents;
import com.is.android.domain.network.location.event.Event;
import com.is.android.domain.poi.POI;
import com.is.android.domain.trip.TripParameter;
import com.is.android.tools.date.DateTools;

import java.util.Date;

/**
 * Builds the trip the user is about to search and makes it the current one
 * ({@link Contents#getTripParameters()}), which the route and ad screens start from.
 */
public class TripParameterFactory {

    /**
     * A trip from the current place (when known) to [destination], leaving now. An event as
     * destination sets the arrival time to its start.
     */
    public TripParameter buildTripParameterWithDestination(POI destination, TripParameter.TripType tripType) {
        POI from = Contents.get().getCurrentPlace() == null ? null : new POI(12, Contents.get().getCurrentPlace());
        Date arrival = null;
        if (destination.getData() instanceof Event) {
            arrival = DateTools.parseISO8601Date(((Event) destination.getData()).getStartDate());
        }
        TripParameter tripParameter = new TripParameter(from, destination, tripType, new Date(), arrival);
        Contents.get().setTripParameters(tripParameter);
        return tripParameter;
    }
}
