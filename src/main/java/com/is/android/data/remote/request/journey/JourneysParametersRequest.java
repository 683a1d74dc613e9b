package com.is.android.data.remote.request.journey;

import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;

/**
 * Places as journey requests send them.
 */
public class JourneysParametersRequest {

    /** A place of a request: its id (when it has one), name and coordinates. */
    public static class JourneyFromTo {
        public String id;
        public String name;
        public double lat;
        public double lon;

        public JourneyFromTo() {
        }

        public JourneyFromTo(POI poi) {
            if (poi != null && poi.getData() != null) {
                Place place = poi.getData();
                id = place.getId();
                name = place.getName();
                lat = place.getLat();
                lon = place.getLon();
            }
        }
    }
}
