package com.is.android.domain.ridesharing.userjourney;

import com.calberio.maps.model.LatLng;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.ridesharing.Request;
import com.is.android.domain.trip.results.Path;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.tools.date.DateTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One of the user's ride-sharing journeys, as driver or passenger, with the requests exchanged
 * with other users' journeys. Dates are written "yyyy-MM-dd'T'HH:mm:ss".
 */
public class UserJourney implements DateFormatInterface {

    private String id;
    private String departure;
    private Stop from;
    private Stop to;
    /** DRIVER or PASSENGER. */
    private String ridesharingtype;
    private boolean multimodal;
    private List<Request> requests;
    private List<Path> steps;

    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }

    public String getId() {
        return id;
    }

    public String getDeparture() {
        return departure;
    }

    /** The month and year of the departure, e.g. "December 2026". */
    public String getMonthText() {
        Date date = DateTools.getDate(departure, this);
        return date == null ? "" : new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }

    public Stop getFrom() {
        return from;
    }

    public Stop getTo() {
        return to;
    }

    public String getDisplayFrom() {
        return from == null ? "" : from.getDisplayName();
    }

    public String getDisplayTo() {
        return to == null ? "" : to.getDisplayName();
    }

    public String getRidesharingtype() {
        return ridesharingtype;
    }

    /** A journey whose departure time has passed. */
    public boolean isJourneyGrey() {
        Date date = DateTools.getDate(departure, this);
        return date != null && date.before(new Date());
    }

    public List<Request> getRequests() {
        return requests;
    }

    /** The requests still going on: neither refused nor cancelled. */
    public List<Request> getAliveRequests() {
        if (requests == null) return null;
        List<Request> alive = new ArrayList<>();
        for (Request request : requests) {
            if (!"REFUSED".equals(request.getStatus()) && !"CANCELED".equals(request.getStatus())) {
                alive.add(request);
            }
        }
        return alive;
    }

    public boolean requestsHaveOtherUsers() {
        if (requests != null) {
            for (Request request : requests) {
                if (request.getOtherUser() != null) return true;
            }
        }
        return false;
    }

    public boolean isMultimodal() {
        return multimodal;
    }

    /** The legs of the journey (ride-sharing, walk, public transport...). */
    public List<Path> getSteps() {
        return steps;
    }

    /** The journey's ends and its requests' stops, to frame them on a map. */
    public List<LatLng> getJourneyPositions() {
        List<LatLng> positions = new ArrayList<>();
        if (from != null) positions.add(from.getLatLng());
        if (to != null) positions.add(to.getLatLng());
        if (requests != null) {
            for (Request request : requests) {
                if (request.getFrom() != null) positions.add(request.getFrom().getLatLng());
                if (request.getTo() != null) positions.add(request.getTo().getLatLng());
            }
        }
        return positions;
    }
}
